/*
 * Asks the repository to load the payment methods; it sets no view model flags.
 */
package app.payment

class LoadPaymentMethodsCoroutine(
    private val viewModel: PaymentViewModel
) {

    suspend fun run() {
        viewModel.paymentMethodsRepoImpl.loadPaymentMethods()
    }
}
