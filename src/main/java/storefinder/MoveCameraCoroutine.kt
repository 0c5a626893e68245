package storefinder

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Moves the camera within the bounds. A null position means no specific target point.
 */
suspend fun moveCameraTo(
        viewModel: StoreFinderViewModel,
        bounds: LatLngBounds,
        position: LatLng?,
        showMarker: Boolean,
) {
    viewModel.cameraEvents.send(MoveCameraBoundsEffect(bounds, position, showMarker))
}
