package uo

object StringUtils {
    /** True when [day] names the same weekday as [today], ignoring case; a null today matches no day. */
    fun isToday(day: String, today: String?): Boolean = day.equals(today, ignoreCase = true)
}
