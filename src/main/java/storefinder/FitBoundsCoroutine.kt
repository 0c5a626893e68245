package storefinder

import com.google.android.gms.maps.model.LatLngBounds

/**
 * Fits the camera to the bounds, with no target position and no marker shown.
 */
suspend fun fitBounds(
        viewModel: StoreFinderViewModel,
        bounds: LatLngBounds
) {
    viewModel.cameraEvents.send(MoveCameraBoundsEffect(bounds, null, false))
}
