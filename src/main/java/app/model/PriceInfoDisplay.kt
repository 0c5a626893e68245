/*
 * Groups three untyped lists named compact, detailed and articles, with no logic.
 */
package app.model

data class PriceInfoDisplay(
    val compact: List<*>,
    val detailed: List<*>,
    val articles: List<*>
)
