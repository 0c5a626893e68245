/*
 * Holds a closure period as start and end dates, without times.
 */
package store

import java.time.LocalDate

data class TemporaryClosed(val start: LocalDate, val end: LocalDate)
