package app.shoppinglist.cache

import cart.CartComposables

/**
 * Suspending wrapper that passes this DAO and the categories to refreshCategories.
 */
class RefreshCategoriesLambda(
    private val owner: CategoriesDaoImpl,
    private val shoppingCards: List<CategoryDbEntity>,
) {
    suspend operator fun invoke() {
        CartComposables.refreshCategories(owner, shoppingCards)
    }
}
