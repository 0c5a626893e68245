package digital.riag.appsolution.models.request

/** The facet terms an article list is narrowed to; no facets means the whole list. */
data class ArticleRequestDTO(
    val facets: List<FacetRequestDTO>? = null,
)
