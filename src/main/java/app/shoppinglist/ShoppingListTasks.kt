package app.shoppinglist

import kotlinx.coroutines.CoroutineScope
import shoppinglistdata.PendingItem

/** Keeps the view model's items in step with the stored list. */
class ObserveItemsTask(private val viewModel: ShoppingListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repo.observeItems().collect { viewModel.items.value = it }
    }
}

/** Loads the categories of the shopping list's configuration. */
class ObserveConfigTask(private val viewModel: ShoppingListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.categories.value = viewModel.shoppingListConfigRepo.getCategories()
    }
}

/** Deletes an item from the stored list. */
class RemoveItemTask(private val viewModel: ShoppingListViewModel, private val item: PendingItem) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repo.deleteItem(item)
    }
}
