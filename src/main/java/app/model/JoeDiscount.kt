/*
 * Immutable discount choice: selected flag, percent, coin count and an optional trigger article
 * id.
 */
package app.model

data class JoeDiscount(
    val selected: Boolean,
    val percent: Int,
    val coins: Int,
    val triggerArticleId: String?,
)
