package storefinder

import com.google.android.gms.maps.model.LatLng
import ma.BoundsHolder

/**
 * Moves the camera within the holder's bounds. A null position means no specific target point.
 */
suspend fun moveCameraTo(
        viewModel: StoreFinderViewModel,
        boundsHolder: BoundsHolder,
        position: LatLng?,
        showMarker: Boolean,
) {
    viewModel.cameraEvents.send(MoveCameraBoundsEffect(boundsHolder.bounds, position, showMarker))
}
