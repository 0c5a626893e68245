/*
 * A SettingsUiState data case that holds a DigitalWallet, compared by value.
 */
package app.wallet.ui

import app.giftcards.DigitalWallet

data class LoadingState(
    val digitalWallet: DigitalWallet
) : SettingsUiState
