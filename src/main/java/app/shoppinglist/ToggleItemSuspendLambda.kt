/*
 * A coroutine block that stores, through the repository, a copy of the item with its done flag
 * flipped.
 */
package app.shoppinglist

import kotlinx.coroutines.CoroutineScope
import shoppinglistdata.PendingItem

class ToggleItemSuspendLambda(
    private val viewModel: ShoppingListViewModel,
    private val item: PendingItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repo.updateItem(item.copy(isDone = item.isDone.not()))
    }
}
