package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with a fish section.
 */
data object Fish : StoreFilterType() {
    /**
     * Matches on the fish flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.fish
}
