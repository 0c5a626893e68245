package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores that accept euros as currency.
 */
data object EurosAccepted : StoreFilterType() {
    /**
     * Reads the singular euroAccepted field. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.euroAccepted
}
