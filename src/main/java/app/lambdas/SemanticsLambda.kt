/*
 * Defines reusable lambdas. The semantics blocks pass a fixed tag string to t_2.h, the predicates
 * test a successful TimeslotsState, and nullResult ignores its argument.
 */
package app.lambdas

import g2.SemanticsPropertyReceiver
import g2.t_2
import app.flow.SuccessState
import app.timeslots.viewmodel.TimeslotsState

val availableDaySemantics: SemanticsPropertyReceiver.() -> Unit = {
    t_2.h(this, "availableDay")
}

val availableTimeSlotSemantics: SemanticsPropertyReceiver.() -> Unit = {
    t_2.h(this, "availableTimeSlot")
}

/**
 * True when message or fallbackMessage is non-null; fallbackMessage is checked only when message
 * is null.
 */
val hasMessage: (SuccessState<TimeslotsState>) -> Boolean = {
    val state = it.data
    (state.message ?: state.fallbackMessage) != null
}

val isNotLoading: (SuccessState<TimeslotsState>) -> Boolean = {
    !it.data.isLoading
}

val availableDaysSemantics: SemanticsPropertyReceiver.() -> Unit = {
    t_2.h(this, "availableDays")
}

val nullResult: (Any?) -> Any? = { null }
