package app.shoppinglist

import vi.ShoppingListDao

/**
 * Sets the flag on every current item and saves all of them again.
 */
suspend fun ShoppingListViewModel.FlushPendingLambda() {
    val currentItems = items.value
    // Only the flagged copies are saved; the list held in items is not changed.
    val syncedItems = currentItems.map { item ->
        item.copy(isPendingSync = true)
    }
    (repository.dao as ShoppingListDao).saveItems(*syncedItems.toTypedArray())
}
