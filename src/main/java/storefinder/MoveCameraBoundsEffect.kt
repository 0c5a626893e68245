/*
 * Camera effect carrying bounds, an optional target position and a marker flag.
 */
package storefinder

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class MoveCameraBoundsEffect(
    val bounds: LatLngBounds,
    val position: LatLng?,
    val showMarker: Boolean
) : StoreFinderEffect()
