// Stand-in for the app's own backend (tests only): the store list, a few stores held in memory. With
// the user's position (lat, lng) each store gets its distance and the nearest come first.
package backend

import backend.BackendServer.Reply
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal fun BackendServer.storeRoutes() {
    routes["GET api/v1/stores"] = { call ->
        val lat = call.query["lat"]?.toDoubleOrNull()
        val lng = call.query["lng"]?.toDoubleOrNull()
        val stores = state.stores.map { store ->
            val position = store["position"] as Map<*, *>
            val distance = if (lat != null && lng != null) {
                distanceInMeters(lat, lng, position["x"] as Double, position["y"] as Double)
            } else {
                null
            }
            store + ("distanceInMeters" to distance)
        }
        Reply(200, if (lat != null && lng != null) stores.sortedBy { it["distanceInMeters"] as Double } else stores)
    }
}

/** Great-circle distance on a sphere of the earth's mean radius. */
private fun distanceInMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6_371_000.0 * asin(sqrt(a))
}

/** Opening hours for every day of the week, [opens] to [closes]. */
internal fun weekHours(opens: String, closes: String): List<Map<String, String>> =
    listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
        .map { mapOf("dayOfWeek" to it, "opens" to opens, "closes" to closes) }

internal fun storeJson(
    id: String,
    lat: Double,
    lng: Double,
    street: String,
    zip: String,
    city: String,
    filters: Map<String, Boolean>,
    openingTimes: List<Map<String, String>>,
    phoneNumber: String? = null,
    temporaryClosed: Map<String, Any?>? = null,
): MutableMap<String, Any?> = mutableMapOf(
    "storeId" to id,
    "position" to mapOf("x" to lat, "y" to lng),
    "zip" to zip,
    "city" to city,
    "street" to street,
    "phoneNumber" to phoneNumber,
    "filterOptions" to filters,
    "openingTimes" to openingTimes,
    "temporaryClosed" to temporaryClosed,
)
