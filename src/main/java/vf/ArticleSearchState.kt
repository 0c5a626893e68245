package vf

import app.articles2.Facet
import errors.ApiError

/** What the article search shows. */
sealed class ArticleSearchState {
    /** Nothing searched yet: the configured title and suggested terms. */
    data class Idle(val title: String?, val suggestions: List<String>) : ArticleSearchState()

    object Loading : ArticleSearchState()

    /** The records found for [query], how many there are in all and the facets that narrow them. */
    data class Results(
        val query: String,
        val total: Int,
        val records: List<AlgoliaResultRecord>,
        val facets: List<Facet>,
    ) : ArticleSearchState()

    data class Error(val error: ApiError) : ArticleSearchState()
}
