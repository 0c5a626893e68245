package giftcard

/** What the add-gift-card form shows: idle, submitting, added, or the server's refusal. */
sealed interface GiftCardUiState

data object Idle : GiftCardUiState

data object Loading : GiftCardUiState

data object Done : GiftCardUiState

/** One-off events of the form (the card was added). */
sealed class GiftCardEvent
