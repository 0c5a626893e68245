/*
 * Maps one address state onto the store finder screen. A loading state calls showLoading. Success
 * shows the map, updates the filter menu, limits the camera to the country and reloads the
 * clustered stores. An error shows an offline or a generic message and hides the content.
 */
package storefinder

import android.view.View
import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import app.model.Coordinate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import errors.NetworkError
import timber.log.Timber
import viewext.hide

suspend fun RenderStateLambda(
    fragment: StoreFinderFragment,
    data: AddressData?
) {
    when (data) {
        // A null state leaves the screen as it is.
        null -> Unit
        is LoadingState2 -> fragment.showLoading()
        is Success<*> -> {
            // The success payload is cast to StoreFinderUiModel; if it is null, nothing on screen
            // changes and the config is not saved.
            val model = data.data as StoreFinderUiModel?
            if (model != null) {
                fragment.setSearchVisible(true)
                val config = model.config
                val hasFilters = config.filters.isNotEmpty()
                val filter = model.filter
                // The filter flag is true only when the config defines filters and the model's
                // filter list is non-empty. For example, configured filters with an empty list
                // give false.
                fragment.updateFilterMenu(filter, hasFilters && filter.isNotEmpty())
                fragment.binding.statusView.hide()
                fragment.binding.loadingView.hide()
                fragment.binding.mapView.visibility = View.VISIBLE
                fragment.binding.containerLayout.visibility = View.VISIBLE
                fragment.onMapShown()
                val boundsController = fragment.bottomSheetHelper
                if (boundsController != null) {
                    val builder = LatLngBounds.builder()
                    for (point in config.country.bounds) {
                        // Each country point is cast to Coordinate, with x used as latitude and y
                        // as longitude. If the bounds list is empty, build() throws, because the
                        // builder needs at least one point.
                        point as Coordinate
                        builder.include(LatLng(point.x, point.y))
                    }
                    val bounds = builder.build()
                    val map = boundsController.map
                    // The camera stays within the country's bounds.
                    map.setLatLngBoundsForCameraTarget(bounds)
                }
                val storesController = fragment.bottomSheetHelper
                if (storesController != null) {
                    val stores = model.storeUiModels
                    val clusterManager = storesController.clusterManager
                    clusterManager.clearItems()
                    clusterManager.addItems(stores)
                    // Runs after both steps so it works on the new store list.
                    clusterManager.cluster()
                }
                // The config is saved only after a non-null model has been fully rendered.
                fragment.config = config
            }
        }
        is ThrowableErrorState -> {
            val throwable = data.throwable
            Timber.i(throwable)
            // A NetworkError selects the offline message; any other throwable selects the generic
            // one.
            if (throwable is NetworkError) {
                fragment.binding.statusView.showOfflineError()
            } else {
                fragment.binding.statusView.showGenericError()
            }
            fragment.setSearchVisible(false)
            fragment.binding.statusView.visibility = View.VISIBLE
            fragment.binding.containerLayout.hide()
            fragment.binding.loadingView.hide()
        }
    }
}
