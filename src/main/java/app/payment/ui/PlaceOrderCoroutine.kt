/*
 * Places one order through the view model's order data source and turns the result into a success
 * or failure payment event.
 */
package app.payment.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Places the order and publishes the outcome as a payment event
internal suspend fun placeOrderCoroutine(
    viewModel: CheckoutViewModel,
    cartId: String,
    paymentMethodId: String,
    customerId: String
) {
    when (val result = viewModel.orderRepo.placeOrder(cartId, paymentMethodId, customerId)) {
        is Success -> viewModel.viewModelScope.launch {
            // This emit runs in a new coroutine on viewModelScope, so the function returns without
            // waiting for collectors, and isPaymentInProgress keeps its value.
            viewModel.events.emit(PaymentSucceeded(result.value))
        }

        is Failure -> {
            // The flag is cleared before the emit, so collectors that react to PaymentFailed
            // already see it as false.
            viewModel.isPaymentInProgress = false
            viewModel.events.emit(PaymentFailed(result.value))
        }
    }
}
