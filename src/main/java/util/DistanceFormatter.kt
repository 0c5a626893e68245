package util

import android.content.Context
import at.billa.international.czech.R

/** A distance in meters as the store finder shows it: whole meters below 1 km, else km with one decimal. */
fun formatDistance(distanceInMeters: Double?, context: Context): String = when {
    distanceInMeters == null -> ""
    distanceInMeters < 1000 -> context.getString(R.string.map_distance_meters, distanceInMeters.toInt())
    else -> context.getString(R.string.map_distance_kilometers, distanceInMeters / 1000)
}
