/*
 * Stores the given value as the selected method id and clears the redirecting flag.
 */
package app.payment

class ResetPaymentStateCoroutine(
    private val viewModel: PaymentViewModel,
    private val value: Int
) {

    suspend fun run() {
        viewModel.paymentMethodsRepoImpl.selectedMethodIdState.value = value
        viewModel.isRedirecting.value = false
    }
}
