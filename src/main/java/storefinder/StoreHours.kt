/*
 * Derives a store's open state and status line from its weekly opening-time entries. Both
 * functions format the given moment into an English weekday name and an HH:mm time. They compare
 * times as strings, which orders correctly only while opens and closes use the same zero-padded
 * 24-hour form.
 */
package storefinder

import android.content.Context
import at.billa.international.czech.R
import store.Store
import store.StoreOpeningTime
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.GERMAN)
val weekdayFormatter = DateTimeFormatter.ofPattern("EEEE", Locale.ENGLISH)

/** Returns null when the store has no opening times. */
fun Store.isOpenAt(date: LocalDateTime): Boolean? {
    if (openingTimes.isNullOrEmpty()) return null
    val day = date.format(weekdayFormatter)
    val time = date.format(timeFormatter)

    for (openingTime in openingTimes) {
        // The first entry for today that has not yet closed decides the result. At Monday 09:30
        // with 08:00 to 20:00 it is true, and at 07:15 it is false. If there is no such entry, the
        // result is false.
        if (openingTime.dayOfWeek == day && time < openingTime.closes) {
            return time >= openingTime.opens
        }
    }
    return false
}

fun getStoreStatusText(openingTimes: List<StoreOpeningTime>?, date: LocalDateTime, context: Context): String {
    if (openingTimes.isNullOrEmpty()) return ""
    val day = date.format(weekdayFormatter)
    val time = date.format(timeFormatter)

    openingTimes.forEach { openingTime ->
        if (openingTime.dayOfWeek == day && time < openingTime.closes) {
            val closes = openingTime.closes
            val opens = openingTime.opens
            return if (time >= opens) {
                context.getString(R.string.map_storeCellOpened, closes)
            } else {
                context.getString(R.string.map_storeCellOpensToday, opens)
            }
        }
    }

    // Closed now: the entry after today's one opens next, otherwise the first entry.
    var nextOpeningTime = openingTimes.first()
    for (i in openingTimes.indices) {
        val openingTime = openingTimes[i]
        if (openingTime.dayOfWeek == day && time >= openingTime.closes) {
            // Example: six entries run Monday to Saturday and it is Saturday 21:00, after a 20:00
            // close. Index 5 wraps to (5 + 1) % 6 = 0, which is Monday.
            nextOpeningTime = openingTimes[(i + 1) % openingTimes.size]
            break
        }
    }
    val weekDay = localizeWeekday(context, nextOpeningTime.dayOfWeek)
    return context.getString(R.string.map_storeCellClosed, weekDay, nextOpeningTime.opens)
}

/**
 * Lowercases the input first. Any name outside the seven English days gives an empty string.
 */
fun localizeWeekday(context: Context, englishWeekday: String): String =
    when (englishWeekday.lowercase(Locale.getDefault())) {
        "monday" -> context.getString(R.string.monday)
        "tuesday" -> context.getString(R.string.tuesday)
        "wednesday" -> context.getString(R.string.wednesday)
        "thursday" -> context.getString(R.string.thursday)
        "friday" -> context.getString(R.string.friday)
        "saturday" -> context.getString(R.string.saturday)
        "sunday" -> context.getString(R.string.sunday)
        else -> ""
    }
