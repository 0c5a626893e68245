/*
 * Matches stores whose filter options have nonFood set; dateTime is ignored.
 */
package store

import java.time.LocalDateTime
import storefilter.StoreFilterType

data object NonFood : StoreFilterType() {
    override fun matches(store: Store, dateTime: LocalDateTime): Boolean =
        store.filterOptions.nonFood
}
