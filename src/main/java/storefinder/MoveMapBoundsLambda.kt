/*
 * Applies a camera-bounds effect to the map. It can first replace the search marker, then it moves
 * the camera to fit the bounds, using a padding taken from resources.
 */
package storefinder

import at.billa.international.czech.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions
import timber.log.Timber

suspend fun MoveMapBoundsLambda(
    fragment: StoreFinderFragment,
    event: StoreFinderEffect
) {
    val mapController = fragment.bottomSheetHelper
    // Only a MoveCameraBoundsEffect is handled, and only while the view model's hasLoaded is
    // false. Any other effect, or a null bottomSheetHelper, leaves the map unchanged.
    if (!fragment.viewModel.hasLoaded &&
        event is MoveCameraBoundsEffect
    ) {
        if (mapController != null) {
            val bounds = event.bounds
            val position = event.position
            val showMarker = event.showMarker
            val map = mapController.map
            // A marker is added only when showMarker is set and a position exists; otherwise the
            // current marker stays in place.
            if (showMarker && position != null) {
                val marker = mapController.marker
                // The previous search marker is removed first.
                marker?.remove()
                mapController.marker = map.addMarker(MarkerOptions().position(position))
            }
            val padding = mapController.context.resources
                    .getDimensionPixelSize(R.dimen.storefinder_map_bounds_padding)
            // If the camera move throws, the bounds, position and marker flag are logged and the
            // exception is not rethrown, so collection goes on.
            try {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            } catch (e: Exception) {
                Timber.e("Bounds: %s LocationOrSearchResult: %s ShowMarker: %s", bounds, position, showMarker)
                Timber.d(e)
            }
        }
    }
}
