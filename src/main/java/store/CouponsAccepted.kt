package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores that accept coupons.
 */
data object CouponsAccepted : StoreFilterType() {
    /**
     * Matches on the couponsAccepted flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.couponsAccepted
}
