/*
 * Pairs a gift card identifier with its text string.
 */
package app.giftcards

data class GiftCard(
    val id: String,
    val text: String
)
