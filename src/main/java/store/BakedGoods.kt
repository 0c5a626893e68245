package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

/**
 * Filters only stores with baked goods.
 */
data object BakedGoods : StoreFilterType() {
    /**
     * Matches on the bakedGoods flag only. dateTime is ignored.
     */
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.bakedGoods
}
