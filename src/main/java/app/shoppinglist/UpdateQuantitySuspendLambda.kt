/*
 * A coroutine block that applies a new quantity through the repository; a positive quantity also
 * clears the done flag.
 */
package app.shoppinglist

import kotlinx.coroutines.CoroutineScope
import shoppinglistdata.PendingItem

class UpdateQuantitySuspendLambda(
    private val quantity: Int,
    private val viewModel: ShoppingListViewModel,
    private val item: PendingItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel.repo) {
            // A quantity of zero or less removes the item
            if (quantity <= 0) {
                // Example: 0 deletes the item, while 3 stores a copy with quantity 3 and isDone
                // false.
                deleteItem(item)
            } else updateItem(item.copy(isDone = false, quantity = quantity))
        }
    }
}
