/*
 * A WalletUiEvent subclass that carries only a message string, compared by value.
 */
package app.wallet.ui

data class GiftCardRemoveErrorState(
    val message: String
) : WalletUiEvent()
