/*
 * Builds the shopping list screen state from the items and the two flags, as the combine transform
 * in the view model. Open items come first, sorted and grouped under category headers. Done items
 * follow under one completed header. Each entry carries callbacks bound to the view model and
 * item, with different action codes for open and done items.
 */
package app.shoppinglist

import at.billa.international.czech.R
import app.text.FormattedText
import app.text.LocalizedText
import app.text.toTextData
import shoppinglistdata.PendingItem

class CategoryGroupingSuspendLambda(
    private val viewModel: ShoppingListViewModel
) : suspend (List<PendingItem>, Boolean, Boolean) -> Any {
    override suspend fun invoke(
        items: List<PendingItem>,
        showCompletedItems: Boolean,
        showSearch: Boolean
    ): Any {
        val listItems = ArrayList<Any>()
        val openItems = items.filter { !it.isDone }
        // Sorting before groupBy keeps the sorted order inside each group, and groupBy orders
        // categories by where their first sorted item appears.
        val groupedItems = openItems
            .sortedWith(compareBy(ItemSortSelectors.primary, ItemSortSelectors.secondary, ItemSortSelectors.tertiary))
            .groupBy { it.category }
        for ((category, categoryItems) in groupedItems) {
            // Items without a category are listed under the free text heading
            val title: LocalizedText = if (category.isBlank()) {
                FormattedText(R.string.ShoppingList_FreeTextCategory)
            } else {
                category.toTextData()
            }
            listItems.add(CategoryHeader(title))
            listItems.addAll(categoryItems.map { item ->
                ShoppingListEntry(
                    item,
                    false,
                    StableCallback(ItemAction(viewModel, item, 0)),
                    StableCallback(ItemAction(viewModel, item, 1)),
                    StableCallback(ItemQuantityAction(viewModel, item, 0))
                )
            })
        }

        val checkedItems = items.filter { it.isDone }
        // The header, with the count and a toggle callback, is added whenever any item is done,
        // even with showCompletedItems false; only the entries are then hidden.
        if (checkedItems.isNotEmpty()) {
            listItems.add(
                CompletedSectionHeader(
                    checkedItems.size,
                    showCompletedItems,
                    StableCallback(CompletedToggleAction(viewModel, 0))
                )
            )
            if (showCompletedItems) {
                listItems.addAll(checkedItems.map { item ->
                    ShoppingListEntry(
                        item,
                        true,
                        StableCallback(ItemAction(viewModel, item, 2)),
                        StableCallback(ItemAction(viewModel, item, 3)),
                        StableCallback(ItemQuantityAction(viewModel, item, 1))
                    )
                })
            }
        }
        // Example: three done items with showCompletedItems false still give a header, so
        // EmptyState comes only when items is empty.
        return if (listItems.isEmpty()) {
            EmptyState
        } else {
            ShoppingListContent(listItems, showSearch)
        }
    }
}
