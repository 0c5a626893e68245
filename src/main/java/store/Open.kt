package store

import java.time.LocalDateTime
import storefilter.StoreFilterType
import storefinder.isOpenAt

/**
 * Filter stores by whether or not they are open at a specific date time.
 */
data object Open : StoreFilterType() {
    /**
     * A null from isOpenAt counts as not open, so such stores are excluded.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.isOpenAt(dateTime) ?: false
}
