/*
 * Callback that passes the bound category's slug to config.onSelect, whatever kind or selected
 * value it gets.
 */
package app.article.ui

import app.articles2.Subcategory

class CategorySelectLambda(
    val config: CategoryConfig,
    val category: Subcategory,
    val kind: Int
) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        when (kind) {
            0 -> {
                config.onSelect(category.slug)
                return
            }

            else -> {
                config.onSelect(category.slug)
                return
            }
        }
    }
}
