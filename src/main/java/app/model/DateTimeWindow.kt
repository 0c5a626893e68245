/*
 * Holds a date together with an optional time slot, which may be null.
 */
package app.model

import java.time.LocalDate

data class DateTimeWindow(
    val date: LocalDate,
    val timeSlot: TimeSlot?
)
