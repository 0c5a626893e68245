package app.shoppinglist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import shoppinglistdata.PendingItem

/**
 * An item row's action: kinds 0 and 2 tick or untick the item, 1 and 3 remove it (open and done rows
 * alike); the form of the removal message (kind 4) puts the removed item back.
 */
data class ItemAction(private val viewModel: ShoppingListViewModel, private val item: PendingItem, private val kind: Int) :
    () -> Unit {

    constructor(item: PendingItem, viewModel: ShoppingListViewModel) : this(viewModel, item, 4)

    override fun invoke() {
        when (kind) {
            0, 2 -> viewModel.toggleItem(item)
            1, 3 -> ShoppingListViewModel.removeItem(item, viewModel)
            else -> viewModel.viewModelScope.launch { viewModel.ProcessItemLambda(item) }
        }
    }
}

/** Sets an item's quantity (kind 0 on open rows, 1 on done rows, which it opens again). */
data class ItemQuantityAction(private val viewModel: ShoppingListViewModel, private val item: PendingItem, private val kind: Int) :
    (Int) -> Unit {
    override fun invoke(quantity: Int) = viewModel.changeQuantity(item, quantity)
}

/** Opens or closes the section of the done items. */
data class CompletedToggleAction(private val viewModel: ShoppingListViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.showCompleted.value = !viewModel.showCompleted.value
    }
}

/** Opens or closes a category of the categories screen. */
data class CategoryToggleAction(private val viewModel: ShoppingListViewModel, private val name: String) : () -> Unit {
    override fun invoke() = viewModel.toggleCategory(name)
}

/** Changes by delta the quantity of a category's item (adding it to the list from 0). */
data class CategoryItemQuantityAction(
    private val viewModel: ShoppingListViewModel,
    private val name: String,
    private val category: String,
    private val icon: String?,
) : (Int) -> Unit {
    override fun invoke(delta: Int) = viewModel.changeQuantity(name, category, icon, delta)
}
