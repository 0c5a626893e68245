/*
 * One selectable facet value with an optional count and an active flag.
 */
package app.articles2

data class Term(
    val label: String,
    val term: String,
    val count: Long?,
    val active: Boolean,
)
