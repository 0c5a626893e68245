/*
 * Screen state for a failed submission, with an optional message.
 */
package giftcard

data class ErrorState(val message: String?) : GiftCardUiState {
    override fun toString(): String = "Error(message=$message)"
}
