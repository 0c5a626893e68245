/*
 * Pairs a title with an untyped list of suggestions and holds no logic.
 */
package app.model

data class ArticleSearch(
    val title: String,
    val suggestions: List<*>
)
