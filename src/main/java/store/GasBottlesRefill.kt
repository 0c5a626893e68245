/*
 * Matches stores whose filter options have gasRefill set; dateTime is ignored.
 */
package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

data object GasBottlesRefill : StoreFilterType() {
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.gasRefill
}
