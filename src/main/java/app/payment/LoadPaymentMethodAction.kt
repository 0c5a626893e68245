/*
 * Makes the chosen payment method the repository's selection, tagged with the cart's distribution
 * type, then starts a payment-state reset for that method's id on the view model's own scope. The
 * cart is read once and the reset is not awaited.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import app.flow.Success
import app.model.Cart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payment.PaymentMethod
import payment.UpdatedPaymentMethodDomain

class LoadPaymentMethodAction(
    private val viewModel: PaymentViewModel,
    private val selectedMethod: PaymentMethod
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.paymentMethodsRepoImpl
        // A cart state other than Success gives a null cart, so the distribution type is null too.
        val cart = (viewModel.cartManager.loadingFlow.first() as? Success)?.data as Cart?
        val newProvider = UpdatedPaymentMethodDomain(
            method = selectedMethod,
            distributionType = cart?.distributionAddress?.distributionType
        )
        repo.selectedPaymentMethod.select(newProvider)
        viewModel.viewModelScope.launch(
            block = ResetPaymentStateCoroutine(
                viewModel, selectedMethod.id
            )
        )
    }
}
