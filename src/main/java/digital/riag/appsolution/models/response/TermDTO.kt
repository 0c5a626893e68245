package digital.riag.appsolution.models.response

/** One term of a facet: its label, the value a request sends, its article count and whether it is chosen. */
data class TermDTO(
    val label: String,
    val term: String,
    val count: Long?,
    val active: Boolean,
)
