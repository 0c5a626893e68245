/*
 * A coroutine block that writes all given items to the repository's DAO in a single upsert call.
 */
package app.shoppinglist

import kotlinx.coroutines.CoroutineScope
import model.PendingItem

class ItemsUpdateSuspendLambda(
    private val viewModel: ShoppingListViewModel,
    private val items: List<PendingItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repo.dao.upsert(*items.toTypedArray())
    }
}
