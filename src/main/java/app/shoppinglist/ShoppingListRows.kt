package app.shoppinglist

import app.text.LocalizedText
import search.Category
import shoppinglistdata.PendingItem

/** What the list shows: its rows, or EmptyState without any item. */
data class ShoppingListContent(val items: List<Any>, val showSearch: Boolean)

object EmptyState

/** The heading of a category's items. */
data class CategoryHeader(val title: LocalizedText)

/** An item's row: ticking it, removing it and changing its quantity. */
data class ShoppingListEntry(
    val item: PendingItem,
    val isDone: Boolean,
    val onCheckedChange: ShoppingListCallback,
    val onRemove: ShoppingListCallback,
    val onQuantityChange: ShoppingListCallback,
)

/** The heading of the done items, which opens and closes their section. */
data class CompletedSectionHeader(val count: Int, val isExpanded: Boolean, val onToggle: ShoppingListCallback)

/** The categories screen: the categories and whether all of them are open. */
data class ShoppingListUiState(val categories: List<Category>, val allExpanded: Boolean)

/** The message after items were removed, with the action that brings them back. */
data class ShoppingListMessage(val count: Int, val undo: () -> Unit)

/** The order of the list: by category, then by name, then by id. */
object ItemSortSelectors {
    val primary: (PendingItem) -> Comparable<*>? = { it.category.lowercase() }
    val secondary: (PendingItem) -> Comparable<*>? = { it.name.lowercase() }
    val tertiary: (PendingItem) -> Comparable<*>? = { it.id }
}
