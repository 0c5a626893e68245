package app.wallet.ui

import app.giftcards.DigitalWallet

/**
 * Loading state that still holds a DigitalWallet.
 */
data class Loading(
    val digitalWallet: DigitalWallet
) : SettingsUiState
