package storefinder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import gl.GetStoresUseCase
import app.model.StorefinderConfig
import app.auth2.launchWithDispatcher
import yo.FlowBuilders

/**
 * Holds store finder state. Camera moves are sent as effects on cameraEvents for the view to
 * apply.
 */
class StoreFinderViewModel(
        val getStoresUseCase: GetStoresUseCase,
        val storesMapper: StoresMapper,
) : ViewModel() {

    var stores: List<StoreUiModel>? = null
        get() = field
    var selectedStore: StorefinderConfig? = null
    var lastPosition: LatLng? = null
    var hasLoaded = false

    val selectionState = FlowBuilders.stateFlow<StorefinderConfig?>(null)
    val cameraEvents = FlowBuilders.eventChannel<StoreFinderEffect>()

    /**
     * Runs in viewModelScope, so a pending move is cancelled once the view model is cleared.
     */
    fun moveCamera(animated: Boolean = false, position: LatLng? = null, fromMap: Boolean = false) {
        viewModelScope.launchWithDispatcher {
            runMoveCamera(position, this@StoreFinderViewModel, fromMap, animated)
        }
    }
}
