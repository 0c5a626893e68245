package storefinder

import android.os.RemoteException
import android.view.View
import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import errors.NetworkError
import ha.d_2
import java.util.concurrent.locks.ReadWriteLock
import la.k_2
import logging.Logger3
import views.hide

/**
 * Renders one selection state; a null state leaves the screen unchanged.
 */
suspend fun RenderStateLambda(
    fragment: StoreFinderFragment,
    data: AddressData?
) {
    when (data) {
        null -> Unit
        is LoadingState2 -> fragment.showLoading()
        is Success -> {
            // A success without a model changes nothing, not even the loaded flag.
            val model = data.data as StoreFinderUiModel?
            if (model != null) {
                fragment.setStoresLoaded(true)
                val config = model.config
                val hasFilters = config.filters.isNotEmpty()
                val filter = model.filter
                // The filter is shown only when the config defines filters and the model has some.
                fragment.setupFilter(filter, hasFilters && filter.isNotEmpty())
                fragment.binding.statusView.hide()
                fragment.binding.loadingView.hide()
                fragment.binding.mapView.visibility = View.VISIBLE
                fragment.binding.containerLayout.visibility = View.VISIBLE
                fragment.onMapShown()
                // Without a bottom sheet helper the bounds and markers are skipped, but the config
                // is still stored.
                val boundsController = fragment.bottomSheetHelper
                if (boundsController != null) {
                    val builder = LatLngBounds.builder()
                    // The region needs at least one point: LatLngBounds.Builder.build() throws
                    // when nothing was included.
                    for (point in config.region.points) {
                        builder.include(LatLng(point.latitude, point.longitude))
                    }
                    val bounds = builder.build()
                    val map = boundsController.map
                    try {
                        // Passes the bounds to the map delegate as transaction 95
                        val delegate = map.b as k_2
                        val parcel = delegate.h()
                        d_2.b(parcel, bounds)
                        delegate.k(parcel, 95)
                    } catch (e: RemoteException) {
                        // Rethrown unchecked, so a remote failure leaves this collector.
                        throw RuntimeRemoteException(e)
                    }
                }
                val storesController = fragment.bottomSheetHelper
                if (storesController != null) {
                    val stores = model.storeUiModels
                    val clusterManager = storesController.clusterManager
                    // Clears the current items under the algorithm's write lock
                    val algorithm = clusterManager.x
                    (algorithm.u as ReadWriteLock).writeLock().lock()
                    // Old items are cleared before the new list is added, so stale stores never
                    // stay clustered.
                    try {
                        algorithm.d()
                    } finally {
                        algorithm.k()
                    }
                    // Adds the new stores under the algorithm's write lock
                    val lockedAlgorithm = clusterManager.x
                    (lockedAlgorithm.u as ReadWriteLock).writeLock().lock()
                    try {
                        lockedAlgorithm.v.b(stores)
                    } finally {
                        lockedAlgorithm.k()
                    }
                    // Runs after both locked steps so it works on the new store list.
                    clusterManager.a()
                }
                // Stored last, and only for a success with a model.
                fragment.config = config
            }
        }
        is ThrowableErrorState -> {
            val throwable = data.throwable
            Logger3.instance.i(throwable)
            // Network errors get their own message; every other error shows the generic one.
            if (throwable is NetworkError) {
                fragment.binding.statusView.showNetworkError()
            } else {
                fragment.binding.statusView.showGenericError()
            }
            // Clears the loaded flag so a failed load does not count as loaded.
            fragment.setStoresLoaded(false)
            fragment.binding.statusView.visibility = View.VISIBLE
            fragment.binding.containerLayout.hide()
            fragment.binding.loadingView.hide()
        }
    }
}
