package digital.riag.appsolution.models.response

/** A point of an address, by latitude and longitude. */
data class CoordinatesDTO(
    val lat: Double,
    val lng: Double,
)
