/*
 * Removes the digital wallet payment through the repository API; on success it publishes the
 * returned config, and on failure it emits an error event and sets the error flag.
 */
package app.payment

import result.Failure
import result.Success
import digital.riag.appsolution.models.ecom.request.RemoveDigitalWalletPaymentRequestDTO

class RemoveDigitalWalletPaymentCoroutine(
    private val viewModel: PaymentViewModel
) {

    suspend fun run() {
        when (val result = viewModel.paymentMethodsRepoImpl.api.removeDigitalWalletPayment(RemoveDigitalWalletPaymentRequestDTO(null))) {
            is Success -> {
                viewModel.paymentMethodsRepoImpl.publishConfig(result.value.paymentMethodsConfig)
            }
            is Failure -> {
                viewModel.eventChannel.emit(ErrorMessage(result.error.message ?: ""))
                viewModel.errorMessage.value = true
            }
        }

        // This line runs after both branches, so the flag ends false either way.
        viewModel.isProcessing.value = false
    }
}
