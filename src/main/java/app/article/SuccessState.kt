/*
 * The loaded article with its screen flags, cart and shopping-list counts, and refresh markers.
 * The defaults start counts at 0 and refresh markers at false.
 */
package app.article

import app.model.Article2

data class SuccessState(
    val article: Article2,
    val isShoppingListEnabled: Boolean,
    val isShoppingCartEnabled: Boolean,
    val detailsLoaded: Boolean,
    val isCartRefreshing: Boolean = false,
    val cartItemCount: Int = 0,
    val shoppingListQuantity: Int = 0,
    val isRefreshingShoppingListQuantity: Boolean = false,
) : ArticleState() {
    /**
     * Only the first four fields are printed. Equality still compares all eight.
     */
    override fun toString() =
        "Success(article=$article, isShoppingListEnabled=$isShoppingListEnabled, " +
            "isShoppingCartEnabled=$isShoppingCartEnabled, detailsLoaded=$detailsLoaded)"
}
