package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * This filters all stores that provide a deposit with crates.
 */
data object DepositWithCrates : StoreFilterType() {
    /**
     * Matches on the depositWithCrates flag, not the plain deposit flag.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.depositWithCrates
}
