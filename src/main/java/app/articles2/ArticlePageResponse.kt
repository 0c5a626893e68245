/*
 * Immutable result for one article page: title, total, display settings, subcategories and facets.
 */
package app.articles2

data class ArticlePageResponse(
    val title: String,
    val total: Int,
    val displayOptions: DisplayOptions,
    val subcategories: List<Subcategory>,
    val facets: List<Facet>,
)
