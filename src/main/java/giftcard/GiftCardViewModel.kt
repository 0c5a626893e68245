package giftcard

import aa.a_2
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import digitalwallet.DigitalWalletRepository
import yo.h1_2
import yo.i1_2
import yo.w1_2

class GiftCardViewModel(
    digitalWalletRepo: DigitalWalletRepository,
    application: Application,
) : AndroidViewModel(application) {
    val repository: DigitalWalletRepository = digitalWalletRepo
    /**
     * Read once at construction, so it does not change during the view model's lifetime.
     */
    val hasFeature: Boolean = a_2.v1(application.baseContext)
    val stateMutable: w1_2<GiftCardUiState> = i1_2.c(Idle)
    /**
     * state is the same object as stateMutable, and events the same as eventChannel. No separate
     * copies exist.
     */
    val state: w1_2<GiftCardUiState> = stateMutable
    val eventChannel: h1_2<GiftCardEvent> = i1_2.b(0, 0, null, 7)
    val events: h1_2<GiftCardEvent> = eventChannel
}
