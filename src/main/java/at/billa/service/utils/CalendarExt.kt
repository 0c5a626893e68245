/*
 * Calendar extensions that move a date to its first or last millisecond and read its year, month
 * and day.
 */
package at.billa.service.utils

import java.util.Calendar

fun Calendar.startOfTheDayInMillis(): Long {
    // date is the receiver itself, so the caller's Calendar is changed in place.
    val date = this
    date.set(Calendar.HOUR_OF_DAY, 0)
    date.set(Calendar.MINUTE, 0)
    date.set(Calendar.SECOND, 0)
    date.set(Calendar.MILLISECOND, 0)

    return date.timeInMillis
}

fun Calendar.endOfTheDayInMillis(): Long {
    val date = this
    date.set(Calendar.HOUR_OF_DAY, 23)
    date.set(Calendar.MINUTE, 59)
    date.set(Calendar.SECOND, 59)
    date.set(Calendar.MILLISECOND, 999)

    return date.timeInMillis
}

internal fun Calendar.year(): Int = this.get(Calendar.YEAR)

/**
 * Calendar.MONTH is zero-based, so January returns 0.
 */
internal fun Calendar.month(): Int = this.get(Calendar.MONTH)

internal fun Calendar.day(): Int = this.get(Calendar.DAY_OF_MONTH)
