/*
 * Submits a gift card code through the view model's repository and reports the outcome through the
 * view model's two flows. run sets Loading, trims the code and calls addGiftCard. On success it
 * sets Done before emitting a SuccessState event. On failure it sets ErrorState, whose message
 * comes from the error DTO only when the error is an ApiErrorWithDto.
 */
package giftcard

import app.giftcards.AddGiftcardResponse
import digitalwallet.DigitalWalletRepositoryImpl
import errors.ApiError
import errors.ApiErrorWithDto
import result.Failure
import result.Success

/**
 * Success emits SuccessState; failure sets ErrorState with the server's error message, if any.
 */
class AddGiftCardSubmitJob(val viewModel: GiftCardViewModel, val code: String) {
    suspend fun run() {
        viewModel.stateMutable.value = Loading
        // Surrounding whitespace is removed, so " ABC " and "ABC" submit the same code.
        val trimmedCode = code.trim()
        val result = (viewModel.repository as DigitalWalletRepositoryImpl).addGiftCard(trimmedCode)
        when (result) {
            is Success -> {
                val response = result.value as AddGiftcardResponse
                viewModel.stateMutable.value = Done
                viewModel.eventChannel.emit(
                    SuccessState(
                        response.successMessage,
                        response.trackingAction,
                    ),
                )
            }

            is Failure -> {
                val apiError = result.error as ApiError
                val errorMessage =
                    if (apiError is ApiErrorWithDto) {
                        // The message stays null when the DTO itself is null.
                        apiError.errorDto?.errorMessage
                    } else {
                        null
                    }
                viewModel.stateMutable.value = ErrorState(errorMessage)
            }
        }
    }
}
