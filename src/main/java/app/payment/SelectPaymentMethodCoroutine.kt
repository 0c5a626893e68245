/*
 * Records the chosen payment method and its id in the repository's two selection states, setting
 * the object first and then the id.
 */
package app.payment

import payment.PaymentMethod

class SelectPaymentMethodCoroutine(
    private val viewModel: PaymentViewModel,
    private val paymentMethod: PaymentMethod
) {

    suspend fun run() {
        viewModel.paymentMethodsRepoImpl.selectedMethodState.value = paymentMethod
        viewModel.paymentMethodsRepoImpl.selectedMethodIdState.value = paymentMethod.id
    }
}
