package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with a deposit.
 */
data object Deposit : StoreFilterType() {
    /**
     * Matches on the deposit flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.deposit
}
