package digital.riag.appsolution.models.response

/** A map point as the config sends it. */
data class CoordinateDTO(
    val x: Double,
    val y: Double,
)
