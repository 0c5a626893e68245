/*
 * Holds one day's opening and closing times, all kept as plain strings.
 */
package store

data class StoreOpeningTime(
    val dayOfWeek: String,
    val opens: String,
    val closes: String
)
