/*
 * Keeps the store list, the chosen store id, the chosen store name and a loading flag as state
 * flows. uiState merges these with the cart manager's state into one screen state. Stores are
 * fetched once at construction through loadStores. updateDistances can later replace the list with
 * a copy sorted by distance from a given location. Outcomes of saving flow out through the events
 * shared flow.
 */
package app.saving

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.ErrorState
import app.flow.AddressData
import app.flow.Success as LoadedState
import app.flow.LoadingState
import app.flow.LoadingState2
import app.flow.SuccessState
import app.flow.ThrowableErrorState
import app.model.Cart
import app.model.DistributionType
import cart.CartStateHolder
import velralix.VelraLixRepository
import velralix.VelraLixStore
import velralix.VelraLixStoresModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class StoresViewModel(
    val velraLixStoresRepo: VelraLixRepository,
    val cartManager: CartStateHolder,
) : ViewModel() {

    /**
     * Starts as LoadingState2, so uiState shows loading until loadStores finishes.
     */
    val storesState = MutableStateFlow<AddressData>(LoadingState2())
    val selectedStoreIdState = MutableStateFlow<String?>(null)
    val loadingState = MutableStateFlow(false)
    val selectedStoreNameState = MutableStateFlow<Pair<String, String>?>(null)

    /**
     * Has no replay and no buffer, so an emit suspends until every collector has received the
     * event. An event emitted with no collector is lost.
     */
    val events = MutableSharedFlow<SavingResult>()
    /**
     * Refers to the same MutableSharedFlow instance, so holders of eventFlow can emit into it as
     * well.
     */
    val eventFlow = events

    /**
     * Emits only once all five flows have a value. A cart error takes precedence over a store
     * error. Success requires both the cart and the stores to be loaded, and any other mix yields
     * LoadingState.
     */
    val uiState = combine(
        cartManager.cartState,
        storesState,
        selectedStoreNameState,
        selectedStoreIdState,
        loadingState,
    ) { cartState, stores, selectedStoreName, selectedStoreId, isLoading ->
        if (cartState is ThrowableErrorState) {
            ErrorState(cartState.throwable)
        } else if (stores is ThrowableErrorState) {
            ErrorState(stores.throwable)
        } else if (cartState is LoadedState<*> && stores is LoadedState<*>) {
            // An explicit selection always wins. Without one, the cart's store id is used only for
            // click & collect, so a cart with any other distribution type leaves storeId null.
            var storeId = selectedStoreId
            // without an explicit selection, preselect the store already chosen for click & collect
            if (storeId == null) {
                val cart = cartState.data as Cart?
                storeId = if (cart?.distributionAddress?.distributionType == DistributionType.CLICK_AND_COLLECT) {
                    cart?.distributionAddress?.storeId
                } else {
                    null
                }
            }
            // The cast is unchecked, so the element types of the list are not verified at runtime.
            @Suppress("UNCHECKED_CAST")
            SuccessState(VelraLixStoresModel(stores.data as List<VelraLixStore>, storeId, selectedStoreName), isLoading)
        } else {
            LoadingState.INSTANCE
        }
    }

    init {
        loadStores()
    }

    fun updateDistances(location: Location) {
        // The as? cast checks only the LoadedState class, not the type of the list. If the stores
        // are still loading or failed, nothing happens.
        @Suppress("UNCHECKED_CAST")
        val storesSuccessState = storesState.value as? LoadedState<List<VelraLixStore>>
        val stores = storesSuccessState?.data

        if (stores != null) {
            // Works on the list captured before launch. Each store is rebuilt with every field
            // copied and only distance recomputed.
            viewModelScope.launch {
                val withUpdatedDistances = stores
                    .map { velraLixStore ->
                        VelraLixStore(
                            id = velraLixStore.id,
                            coordinate = velraLixStore.coordinate,
                            street = velraLixStore.street,
                            city = velraLixStore.city,
                            zip = velraLixStore.zip,
                            additionalInfo = velraLixStore.additionalInfo,
                            openingTimes = velraLixStore.openingTimes,
                            distance = run {
                                // "gps" is only the provider label of this Location object. Only
                                // its latitude and longitude are used.
                                val storeLocation = Location("gps")
                                storeLocation.apply {
                                    latitude = velraLixStore.coordinate.latitude
                                    longitude = velraLixStore.coordinate.longitude
                                }
                                // distanceTo returns metres as a Float. For example, 2500 m
                                // becomes 2.5.
                                val distance = location.distanceTo(storeLocation)
                                distance / 1000 // convert meters into km
                            }
                        )
                    }

                // Sorted ascending, so the nearest store comes first. Stores at equal distance
                // keep their previous order.
                storesState.value = LoadedState(
                    withUpdatedDistances.sortedBy { it.distance }
                )
            }
        }
    }

    /**
     * Fetches all stores
     */
    fun loadStores() {
        viewModelScope.launch {
            // Resetting to loading first makes uiState fall back to LoadingState while a reload is
            // in flight.
            storesState.value = LoadingState2()
            when (val storeRequestResult = velraLixStoresRepo.fetchStores()) {
                is Failure -> {
                    val error = storeRequestResult.error
                    // The repository error is wrapped so that uiState turns into an ErrorState,
                    // unless the cart state is already an error.
                    storesState.value = ThrowableErrorState(error)
                }
                is Success -> {
                    val stores = storeRequestResult.data
                    storesState.value = LoadedState(stores)
                }
            }
        }
    }
}
