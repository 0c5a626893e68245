/*
 * Named group with a slug that carries an untyped list of articles.
 */
package app.articles2

data class Subcategory(
    val name: String,
    val slug: String,
    val articles: List<Any>,
)
