/*
 * Pairs a filter type with a menu resource id and a mutable enabled flag.
 */
package store

import storefilter.StoreFilterType

data class StoreFilterOption(
    val storeFilterType: StoreFilterType,
    val menuItemResId: Int,
    var enabled: Boolean = false
)
