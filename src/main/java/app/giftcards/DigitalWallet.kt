/*
 * Wallet totals as doubles with their currency code, plus nullable gift cards, info sheet and
 * notification.
 */
package app.giftcards

import app.model.BottomInfoSheet
import app.model.Notification

data class DigitalWallet(
    val totalGiftCards: Double,
    val totalCredits: Double,
    val currencyCode: String,
    val giftCards: List<GiftCard>?,
    val infoSheet: BottomInfoSheet?,
    val notification: Notification?
)
