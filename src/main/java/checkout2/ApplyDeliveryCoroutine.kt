package checkout2

import app.compose.CartComposables

/**
 * Sync flag is true only when the first state is ReviewOrderSuccess; isProcessing starts with that
 * value.
 */
suspend fun applyDeliveryCoroutine(viewModel: CheckoutViewModel) {
    val selectedOption = CartComposables.firstValue(viewModel.stateCollector) is ReviewOrderSuccess
    val cartId = viewModel.cartManager2.currentCartId()

    viewModel.isProcessing.value = selectedOption

    if (cartId != null) {
        viewModel.paymentMethodsDataSource.syncCartPaymentMethods(cartId, selectedOption)
        viewModel.isProcessing.value = false
    }
}
