package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores where you can park.
 */

data object Parking : StoreFilterType() {
    /**
     * Matches on the parking flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.parking
}
