/*
 * Holds the wallet screen's state: the last loaded card, a StateFlow of SettingsUiState for
 * rendering, and a SharedFlow for one-off events. refresh checks the login flag, then sets a
 * loading or updating state. It then fetches the wallet on viewModelScope, using the first enabled
 * mock data flag, and sets a success or error state. Fields are internal so that
 * RemoveGiftCardLambda can drive the same state, events and repositories.
 */
package app.wallet.ui

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import devsettings.DevSettingsRepository
import digitalwallet.DigitalWalletRepository
import app.giftcards.DigitalWallet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class GiftCardViewModel(
    internal val digitalWalletRepo: DigitalWalletRepository,
    internal val developerSettingsRepo: DevSettingsRepository,
    appAccountManager: AccountManager,
) : ViewModel() {

    /**
     * Placeholder of zeros and an empty string until the first successful load;
     * RemoveGiftCardLambda also writes it.
     */
    var currentCard = DigitalWallet(0.0, 0.0, "", null, null, null)

    internal val mutableUiState: MutableStateFlow<SettingsUiState> = MutableStateFlow(LoadingState(currentCard))

    val uiState: StateFlow<SettingsUiState> = mutableUiState

	/**
	 * With the default replay of 0, an event emitted while no collector is subscribed is dropped.
	 */
	internal val events = MutableSharedFlow<WalletUiEvent>()
	internal val eventsFlow: SharedFlow<WalletUiEvent> = events.asSharedFlow()

    internal val loginState = appAccountManager.loggedIn

    /**
     * When isUpdating is true, the current card stays shown with an updating flag; when false, a
     * loading state is shown instead.
     */
    fun refresh(isUpdating: Boolean) {
        // When logged out, the screen shows the empty state and no fetch is started.
        if (!loginState.value) {
            mutableUiState.value = SettingsUiStateEmpty
            return
        }
        mutableUiState.value = if (isUpdating) SuccessState(true, currentCard) else LoadingState(currentCard)

        val mockDataFlags = developerSettingsRepo.getMockDataFlags()
	    viewModelScope.launch {

            // first enabled mock data flag, if any
            val mockData = mockDataFlags.filter { it.value }.keys.firstOrNull()

            when (val walletsResult = digitalWalletRepo.getWallet(mockData)) {
	            is Success -> walletsResult.value
		            .let { walletDto ->
			            mutableUiState.value = SuccessState(false, walletDto)
                        // Stored after the state update, so later loading and updating states show
                        // the most recently loaded wallet.
                        currentCard = walletDto
		            }
	            is Failure -> mutableUiState.value = ErrorState(walletsResult.error)
            }
        }
    }
}
