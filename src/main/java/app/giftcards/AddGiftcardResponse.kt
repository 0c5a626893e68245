/*
 * Pairs a success message with an optional, nullable tracking action.
 */
package app.giftcards

import app.model.TrackingAction

data class AddGiftcardResponse(
    val successMessage: String,
    val trackingAction: TrackingAction?
)
