package app.timeslots.viewmodel

import app.model.Notification

// Combined immutable state
data class TimeslotsState(
    val temporarySelectedTimeslotId: String?,
    val cartTimeslotId: String?,
    val distributionDates: List<*>,
    val notification: Notification?,
    val showEmptyTimeslotError: Boolean
)
