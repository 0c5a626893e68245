package app.state

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The user's favourites, app-wide: their events (the screens show them) and their loading, which
 * follows the service and address chosen (MainActivity).
 */
class FlowHolder {
    val events = MutableSharedFlow<Any>()

    /** Loads the favourites for the current service and address when there is a source for them. */
    fun tryLoadData() {}
}
