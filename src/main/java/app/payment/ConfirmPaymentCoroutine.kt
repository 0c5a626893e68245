/*
 * Forwards a payment id and an optional token to the repository to add a payment method.
 */
package app.payment

class ConfirmPaymentCoroutine(
    private val viewModel: PaymentViewModel,
    private val paymentId: String,
    private val paymentToken: String?
) {

    suspend fun run() {
        viewModel.paymentMethodsRepoImpl.addPaymentMethod(paymentId, paymentToken)
    }
}
