package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with a small restaurant attached.
 */
data object Restaurant : StoreFilterType() {
    /**
     * Matches on the restaurant flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.restaurant
}
