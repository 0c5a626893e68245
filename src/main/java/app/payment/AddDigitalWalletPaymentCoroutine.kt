/*
 * Adds a digital wallet payment through the repository API and acts on the result: success
 * publishes the returned config, while failure emits an error event and sets the error flag.
 */
package app.payment

import result.Failure
import result.Success
import digital.riag.appsolution.models.ecom.request.AddDigitalWalletPaymentRequestDTO

class AddDigitalWalletPaymentCoroutine(
    private val viewModel: PaymentViewModel
) {

    suspend fun run() {
        viewModel.isProcessing.value = true
        when (val result = viewModel.paymentMethodsRepoImpl.api.addDigitalWalletPayment(AddDigitalWalletPaymentRequestDTO(null))) {
            is Success -> {
                viewModel.paymentMethodsRepoImpl.publishConfig(result.value.paymentMethodsConfig)
            }
            is Failure -> {
                viewModel.eventChannel.emit(ErrorMessage(result.error.message ?: ""))
                viewModel.errorMessage.value = true
            }
        }

        // This line runs after both branches, so processing clears on success and on failure
        // alike.
        viewModel.isProcessing.value = false
    }
}
