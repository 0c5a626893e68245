package app.timeslots.viewmodel

/** One-off outcomes of saving the picked time slot, sent on TimeslotsViewModel.events. */
sealed interface TimeslotsEvent

/** The cart holds the picked slot: the screen returns to its caller. */
object SavingSuccess : TimeslotsEvent
