/*
 * One-off success event carrying the message to show and an optional tracking action.
 */
package giftcard

import app.model.TrackingAction

data class SuccessState(val message: String, val trackingAction: TrackingAction?) : GiftCardEvent() {
    override fun toString(): String = "Success(message=$message, trackingAction=$trackingAction)"
}
