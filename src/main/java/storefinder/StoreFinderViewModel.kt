package storefinder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import app.model.StorefinderConfig
import com.google.android.gms.maps.model.LatLng
import digital.riag.appsolution.models.response.StoreDTO
import gl.GetStoresUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import result.Failure
import store.StoreFilterOption
import java.time.LocalDateTime

/**
 * Holds store finder state. Camera moves are sent as effects on cameraEvents for the view to
 * apply.
 */
class StoreFinderViewModel(
        val getStoresUseCase: GetStoresUseCase,
        val storesMapper: StoresMapper,
) : ViewModel() {

    /** The filter options as the user set them; setting them shows only the stores that pass. */
    var stores: List<StoreFilterOption>? = null
        get() = field
        set(value) {
            field = value
            publish()
        }
    val selectedStore = MutableSharedFlow<StoreUiModel?>(extraBufferCapacity = 1)
    var lastPosition: LatLng? = null
    var hasLoaded = false

    /** The last load: the store finder config and every store, before filtering. */
    private var loaded: Pair<StorefinderConfig, List<StoreDTO>>? = null
    private var loadJob: Job? = null

    val selectionState = MutableStateFlow<AddressData?>(null)
    val cameraEvents = Channel<StoreFinderEffect>(Channel.BUFFERED)
    val filterOptions = selectionState.map { ((it as? Success<*>)?.data as StoreFinderUiModel?)?.filter.orEmpty() }
    val listExpanded = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Runs in viewModelScope, so a pending move is cancelled once the view model is cleared.
     */
    fun moveCamera(animated: Boolean = false, position: LatLng? = null, fromMap: Boolean = false) {
        viewModelScope.launch {
            runMoveCamera(position, this@StoreFinderViewModel, fromMap, animated)
        }
    }

    /** Loads the stores near lastPosition; without force an earlier load is kept. */
    fun loadStores(force: Boolean = false, showLoading: Boolean = false) {
        if (loaded != null && !force) return
        if (showLoading) selectionState.value = LoadingState2()
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val result = getStoresUseCase(lastPosition)) {
                is result.Success -> {
                    loaded = result.value
                    publish()
                }
                is Failure -> selectionState.value = ThrowableErrorState(result.error)
            }
        }
    }

    fun selectStore(store: StoreUiModel?) {
        selectedStore.tryEmit(store)
    }

    fun onStoreListExpanded() {
        listExpanded.tryEmit(Unit)
    }

    private fun publish() {
        val (config, all) = loaded ?: return
        selectionState.value = Success(storesMapper.map(config, all, stores, LocalDateTime.now()))
    }
}

/**
 * Moves the camera to a place (a search result, the user's position) together with the store
 * nearest to it, or, without a place, over all stores shown. A place found by the user gets a
 * marker; one from the map (the user's position) does not.
 */
suspend fun runMoveCamera(position: LatLng?, viewModel: StoreFinderViewModel, fromMap: Boolean, animated: Boolean) {
    val model = (viewModel.selectionState.value as? Success<*>)?.data as StoreFinderUiModel? ?: return
    val points = model.storeUiModels.mapNotNull { it.store.position }
    val builder = com.google.android.gms.maps.model.LatLngBounds.builder()
    if (position != null) {
        builder.include(position)
        points.minByOrNull { distance(position, it) }?.let(builder::include)
        moveCameraTo(viewModel, builder.build(), position, !fromMap)
    } else if (points.isNotEmpty()) {
        points.forEach(builder::include)
        fitBounds(viewModel, builder.build())
    }
}

private fun distance(a: LatLng, b: LatLng): Double {
    val result = FloatArray(1)
    android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
    return result[0].toDouble()
}
