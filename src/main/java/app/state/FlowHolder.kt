package app.state

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's favourites, app-wide: their events (the screens show them) and their loading, which
 * follows the service and address chosen (MainActivity).
 */
class FlowHolder {
    val events = MutableSharedFlow<Any>()

    /** The skus of the user's favourite articles. */
    val favoriteIds = MutableStateFlow<Set<String>>(emptySet())

    /** The skus of the user's favourites, read-only. */
    val readOnlyState: StateFlow<Set<String>> = favoriteIds.asStateFlow()

    /** Marks the article [sku] as a favourite or not; null leaves it as it is. */
    fun onFavoriteChanged(isFavorite: Boolean?, sku: String) {
        when (isFavorite) {
            true -> favoriteIds.value += sku
            false -> favoriteIds.value -= sku
            null -> Unit
        }
    }

    /** Loads the favourites for the current service and address when there is a source for them. */
    fun tryLoadData() {}
}
