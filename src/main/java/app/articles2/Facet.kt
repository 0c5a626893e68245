/*
 * One filter group, holding its term list plus missing, total and other counts.
 */
package app.articles2

data class Facet(
    val label: String,
    val key: String,
    val missing: Int,
    val total: Int,
    val other: Int,
    val multiSelect: Boolean,
    val terms: List<Term>,
)
