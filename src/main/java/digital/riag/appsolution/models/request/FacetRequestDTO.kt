package digital.riag.appsolution.models.request

/** The terms chosen in one facet (the facet's key, each term's value). */
data class FacetRequestDTO(
    val key: String,
    val terms: List<String>,
)
