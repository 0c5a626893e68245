package app.state

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's favourites, app-wide: their events (the screens show them) and their loading, which
 * follows the service and address chosen (MainActivity).
 */
class FlowHolder {
    val events = MutableSharedFlow<Any>()

    /** The skus of the user's favourite articles. */
    val favoriteIds = MutableStateFlow<Set<String>>(emptySet())

    /** Loads the favourites for the current service and address when there is a source for them. */
    fun tryLoadData() {}
}
