package app.shoppinglist

import app.model.Image
import app.shoppinglist.cache.CategoryDbEntity
import search.Category
import search.CategoryItem
import shoppinglistdata.PendingItem

/**
 * Builds the categories screen: each category with its items and how many of each are on the list;
 * open categories are those in expanded.
 */
class CategoriesStateSuspendLambda(
    private val viewModel: ShoppingListViewModel
) : suspend (List<CategoryDbEntity>, List<PendingItem>, Set<String>) -> ShoppingListUiState {
    override suspend fun invoke(
        categories: List<CategoryDbEntity>,
        items: List<PendingItem>,
        expanded: Set<String>
    ): ShoppingListUiState {
        val models = categories.mapIndexed { index, category ->
            val icon = category.icon
            Category(
                index,
                category.name in expanded,
                category.name,
                Image(icon.url, icon.resizable, icon.contentDescription, icon.width, icon.height),
                category.items.map { name ->
                    CategoryItem(
                        name,
                        items.quantityOf(name, category.name),
                        icon.url,
                        category.name,
                        StableCallback(CategoryItemQuantityAction(viewModel, name, category.name, icon.url))
                    )
                },
                StableCallback(CategoryToggleAction(viewModel, category.name))
            )
        }
        return ShoppingListUiState(models, models.isNotEmpty() && models.all { it.isExpanded })
    }
}

/** How many of the item of this name and category are on the list (0 when it is not). */
fun List<PendingItem>.quantityOf(name: String, category: String): Int =
    firstOrNull { it.name == name && it.category == category }?.quantity ?: 0
