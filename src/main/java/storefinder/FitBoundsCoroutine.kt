package storefinder

import ma.BoundsHolder

/**
 * Fits the camera to the holder's bounds, with no target position and no marker shown.
 */
suspend fun fitBounds(
        viewModel: StoreFinderViewModel,
        boundsHolder: BoundsHolder
) {
    viewModel.cameraEvents.send(MoveCameraBoundsEffect(boundsHolder.bounds, null, false))
}
