package app.wallet.ui

/** One-off messages of the wallet page (gift card removed or not). */
sealed class WalletUiEvent
