package storefinder

import android.os.RemoteException
import at.billa.international.czech.R
import com.google.android.gms.maps.model.RuntimeRemoteException
import f9.m_2
import ha.a_2
import ha.d_2
import la.k_2
import logging.Logger3
import ma.e_2

/**
 * Moves the camera only for bounds effects that arrive before the view model has loaded; other
 * effects are ignored.
 */
suspend fun MoveMapBoundsLambda(
    fragment: StoreFinderFragment,
    event: StoreFinderEffect
) {
    val mapController = fragment.bottomSheetHelper
    if (!fragment.viewModel.hasLoaded &&
        event is MoveCameraBoundsEffect
    ) {
        if (mapController != null) {
            val bounds = event.bounds
            val position = event.position
            val showMarker = event.showMarker
            val map = mapController.map
            // A new marker is added only when requested and a position exists; otherwise the
            // current marker stays.
            if (showMarker && position != null) {
                val marker = mapController.marker
                if (marker != null) {
                    try {
                        // Transaction 1 on the previous marker's delegate
                        val delegate = marker.a as a_2
                        delegate.k(delegate.h(), 1)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
                val options = e_2()
                options.u = position
                mapController.marker = map.f(options)
            }
            // Padding comes from a dimension resource, converted to pixels.
            val padding = mapController.context.resources
                    .getDimensionPixelSize(R.dimen.storefinder_map_bounds_padding)
            try {
                val update = m_2.k(bounds, padding)
                try {
                    // Passes the camera update to the map delegate as transaction 4
                    val delegate = map.b as k_2
                    val wrapper = update.v as ba.a_2
                    val parcel = delegate.h()
                    d_2.c(parcel, wrapper)
                    delegate.k(parcel, 4)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            } catch (e: Exception) {
                val logger = Logger3.instance
                logger.e("Bounds: %s LocationOrSearchResult: %s ShowMarker: %s", bounds, position, showMarker)
                logger.d(e)
            }
        }
    }
}
