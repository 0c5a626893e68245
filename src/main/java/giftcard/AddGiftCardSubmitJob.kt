package giftcard

import app.giftcards.AddGiftcardResponse
import digitalwallet.DigitalWalletRepositoryImpl
import m6.a_2
import m6.b_2
import errors.ApiError
import errors.ApiErrorWithDto

/**
 * Success emits SuccessState; failure sets ErrorState with the server's error message, if any.
 */
class AddGiftCardSubmitJob(val viewModel: GiftCardViewModel, val code: String) {
    suspend fun run() {
        // Each handled result replaces Loading with Done or ErrorState. A result of any other type
        // leaves Loading in place.
        viewModel.stateMutable.l(Loading)
        val trimmedCode = uo.k_2.T0(code).toString()
        val result = (viewModel.repository as DigitalWalletRepositoryImpl).addGiftCard(trimmedCode)
        when (result) {
            is b_2 -> {
                val response = result.a as AddGiftcardResponse
                // Done is set before the success event is emitted.
                viewModel.stateMutable.l(Done)
                viewModel.eventChannel.a(
                    SuccessState(
                        response.successMessage,
                        response.trackingAction,
                    ),
                )
            }

            is a_2 -> {
                val apiError = result.a as ApiError
                // Only an ApiErrorWithDto with a non-null errorDto can supply a message. Any other
                // failure gives ErrorState(null).
                val errorMessage =
                    if (apiError is ApiErrorWithDto) {
                        apiError.errorDto?.getErrorMessage()
                    } else {
                        null
                    }
                viewModel.stateMutable.l(ErrorState(errorMessage))
            }
        }
    }
}
