package storefinder

import store.Store
import shoppinglist.UiModel

data class StoreUiModel(
    val store: Store,
    val selected: Boolean
) : UiModel {
    // Two models are equal when they show the same store, whatever their selection.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal this class.
        if (javaClass != other?.javaClass) return false
        other as StoreUiModel
        return store == other.store
    }

    /**
     * Hashes only the store, so it agrees with equals, which ignores selected.
     */
    override fun hashCode(): Int = store.hashCode()
}
