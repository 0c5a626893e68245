package app.checkout.viewmodel

import checkout.ActionsHolder
import checkout.CheckoutEvent

/** Checkout events sent from outside the steps' own view models. */
object CheckoutEvents {
    /** The address step was left out: the checkout goes on with the step its state needs next. */
    suspend fun skipAddressSelection() = ActionsHolder.events.emit(CheckoutEvent(null))
}
