package storefilter

import store.Store
import java.time.LocalDateTime

/**
 * One store finder filter (parking, WLAN, open now, ...): whether a store passes it at a date time.
 */
abstract class StoreFilterType {
    abstract fun matches(store: Store, dateTime: LocalDateTime): Boolean
}
