package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with a meat section.
 */
data object Meat : StoreFilterType() {
    /**
     * Matches on the meat flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.meat
}
