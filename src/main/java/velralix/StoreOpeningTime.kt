/*
 * Holds one day's opening and closing times for a store, as strings.
 */
package velralix

data class StoreOpeningTime(
    val dayOfWeek: String,
    val opens: String,
    val closes: String,
)
