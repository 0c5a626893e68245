package digital.riag.appsolution.models.response

/** The country the store finder's map opens on: its centre and the bounds of its area. */
data class StoreFinderCountryDTO(
    val code: String,
    val capitalCenter: CoordinateDTO,
    val bounds: List<CoordinateDTO>,
)
