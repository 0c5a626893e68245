package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores that accept credit cards.
 */
data object CreditCardAccepted : StoreFilterType() {
    /**
     * Matches on the creditCardAccepted flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.creditCardAccepted
}
