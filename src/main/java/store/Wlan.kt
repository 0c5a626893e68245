package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with a freely available WLAN.
 */
data object Wlan : StoreFilterType() {
    /**
     * Matches on the wlan flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.wlan
}
