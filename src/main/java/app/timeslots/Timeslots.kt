package app.timeslots

import app.model.Notification
import app.model.TimeSlot
import java.time.LocalDate

/** The free time slots, by day, and the server's notice about them. */
data class Timeslots(val distributionDates: List<DistributionDate>, val notification: Notification?)

/** A day with its free slots. */
data class DistributionDate(val date: LocalDate, val timeSlots: List<TimeSlot>)
