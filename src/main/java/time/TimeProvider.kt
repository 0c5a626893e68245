package time

import java.time.LocalDateTime

/** The current local date and time, as the store finder reads it. */
class TimeProvider {
    fun now(): LocalDateTime = LocalDateTime.now()
}
