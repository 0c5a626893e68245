/*
 * Removes one gift card and keeps the GiftCardViewModel state in step. It first shows the current
 * card as updating. On success it reloads the wallet and emits GiftCardRemoveSuccess with the
 * returned value. On failure it restores the non-updating card and emits an error event only when
 * the error carries a message.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import errors.ApiErrorWithDto
import kotlinx.coroutines.launch
import result.Failure
import result.Success

internal class RemoveGiftCardLambda(private val viewModel: GiftCardViewModel, private val walletId: String) {
	suspend operator fun invoke() {
		viewModel.mutableUiState.value = SuccessState(true, viewModel.currentCard)

		when (val removeGiftCardResult = viewModel.digitalWalletRepo.removeGiftCard(walletId)) {
			is Success -> removeGiftCardResult.value
				.also {
					val mockData = viewModel.developerSettingsRepo.getMockDataFlags().filter { flag -> flag.value }

					// When any mock flag is enabled, the fetch below repeats refresh's logic but
					// skips its login check.
					if (mockData.isNotEmpty()) {
						val mockDataFlags = viewModel.developerSettingsRepo.getMockDataFlags()
						// Launched separately, so the success event below is emitted without
						// waiting for the reload.
						viewModel.viewModelScope.launch {
							val mockDataFlag = mockDataFlags.filter { flag -> flag.value }.keys.firstOrNull()

							when (val walletsResult = viewModel.digitalWalletRepo.getWallet(mockDataFlag)) {
								is Success -> walletsResult.value
									.let { walletDto ->
										viewModel.mutableUiState.value = SuccessState(false, walletDto)
										viewModel.currentCard = walletDto
									}
								is Failure -> viewModel.mutableUiState.value = ErrorState(walletsResult.error)
							}
						}
					} else {
						// refresh also launches its fetch and returns at once; if the user is
						// logged out, it sets the empty state instead.
						viewModel.refresh(true)
					}
					viewModel.events.emit(GiftCardRemoveSuccess(it))
				}
			is Failure -> {
				// Text is found only when the error is an ApiErrorWithDto whose errorDto and
				// errorMessage are both non-null; any other error emits no event.
				val message = (removeGiftCardResult.error as? ApiErrorWithDto)?.errorDto?.errorMessage
				viewModel.mutableUiState.value = SuccessState(false, viewModel.currentCard)
				if (message != null) {
					viewModel.events.emit(GiftCardRemoveErrorState(message))
				}
			}
		}
	}
}
