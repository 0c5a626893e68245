/*
 * UI event carrying the message returned after a gift card is removed successfully.
 */
package app.wallet.ui

internal data class GiftCardRemoveSuccess(val message: String) : WalletUiEvent()
