package app.shoppinglist.cache

/**
 * The body of refreshCategories, run inside its transaction: the old categories go, these come.
 */
class RefreshCategoriesLambda(
    private val owner: CategoriesDaoImpl,
    private val shoppingCards: List<CategoryDbEntity>,
) {
    suspend operator fun invoke() {
        owner.deleteCategories()
        owner.insertCategories(shoppingCards)
    }
}
