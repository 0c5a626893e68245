package storefinder

import store.Store
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class StoreUiModel(
    val store: Store,
    val selected: Boolean
) : ClusterItem {
    // The pin sits at the store; title and snippet stay empty, the details show them instead.
    override fun getPosition(): LatLng = store.position!!

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null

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
