/*
 * Syncs payment methods for the current cart, with the processing flag raised only while the first
 * checkout state is a ReviewOrderSuccess.
 */
package checkout2

import kotlinx.coroutines.flow.first

suspend fun applyDeliveryCoroutine(viewModel: CheckoutViewModel) {
    val selectedOption = viewModel.checkoutState.first() is ReviewOrderSuccess
    val cartId = viewModel.cartStateHolder.currentCartId()

    viewModel.isProcessing.value = selectedOption

    try {
        if (cartId != null) {
            viewModel.paymentMethodsDataSource.syncCartPaymentMethods(cartId, selectedOption)
        }
    } finally {
        // Cleared in finally, so a throwing sync never leaves the flag stuck on.
        viewModel.isProcessing.value = false
    }
}
