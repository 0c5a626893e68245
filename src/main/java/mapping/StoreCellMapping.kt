package mapping

import store.Store
import store.StoreOpeningTime

/** What one store cell shows of a store. */
data class StoreCellItem(
    val street: String,
    val city: String,
    val distanceInMeters: Double?,
    val openingTimes: List<StoreOpeningTime>?,
    val closedMessage: String?,
)

fun Store.toStoreCellItem(): StoreCellItem =
    StoreCellItem(street, "$zip $city", distanceInMeters, openingTimes, tempClosedMessage)
