/*
 * A SettingsUiState case that pairs a DigitalWallet with an isUpdating flag.
 */
package app.wallet.ui

import app.giftcards.DigitalWallet

data class SuccessState(
    val isUpdating: Boolean,
    val digitalWallet: DigitalWallet
) : SettingsUiState
