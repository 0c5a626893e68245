package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with eFuel installed.
 */
data object Efuel : StoreFilterType() {
    /**
     * Reads the eFuel flag, which has a lowercase e. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.eFuel
}
