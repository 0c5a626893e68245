/*
 * Holds the add gift card screen's state flow, which starts at Idle, a shared flow of one-off
 * events, the repository and the touch exploration setting. The public state and events properties
 * are the same objects as the mutable ones.
 */
package giftcard

import android.app.Application
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.AndroidViewModel
import digitalwallet.DigitalWalletRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class GiftCardViewModel(
    digitalWalletRepo: DigitalWalletRepository,
    application: Application,
) : AndroidViewModel(application) {
    val repository: DigitalWalletRepository = digitalWalletRepo
    val hasFeature: Boolean = (application.baseContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled
    val stateMutable: MutableStateFlow<GiftCardUiState> = MutableStateFlow(Idle)
    val state: MutableStateFlow<GiftCardUiState> = stateMutable
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    val eventChannel: MutableSharedFlow<GiftCardEvent> = MutableSharedFlow()
    val events: MutableSharedFlow<GiftCardEvent> = eventChannel
}
