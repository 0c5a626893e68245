package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with an amazon locker installed.
 */
data object AmazonLocker : StoreFilterType() {
    /**
     * Matches on the amazonLocker flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.amazonLocker
}
