package digital.riag.appsolution.models.response

/** One filter group of an article list, with its terms and counts. */
data class FacetDTO(
    val label: String,
    val key: String,
    val missing: Long,
    val total: Long,
    val other: Long,
    val multiSelect: Boolean,
    val terms: List<TermDTO>,
)
