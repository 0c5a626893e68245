package digital.riag.appsolution.models.response

import vf.AlgoliaResultRecord

/** One page of the article search: the records found, how many there are in all and the facets to narrow them. */
data class ArticleSearchResultDTO(
    val total: Long,
    val hits: List<AlgoliaResultRecord>,
    val facets: List<FacetDTO>,
)
