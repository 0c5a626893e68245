package app.shoppinglist

import aa.a_2
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.compose2.k0_2
import config.ShoppingListConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import model.PendingItem
import tracking.TrackingEvent
import shoppinglist.ShoppingListRepository

class ShoppingListViewModel(
    val repo: ShoppingListRepository,
    val shoppingListConfigRepo: ShoppingListConfigRepository
) : ViewModel() {

    val items = MutableStateFlow<List<PendingItem>>(emptyList())
    val mutableEditingItem = MutableStateFlow<Any?>(null)
    /**
     * The same flow object, not a read-only view: a write through either name reaches both.
     */
    val editingItem = mutableEditingItem
    val message = MutableStateFlow<Any?>(null)
    val showCompleted = MutableStateFlow(false)
    val showSearch = MutableStateFlow(false)

    // Rebuilds the list state whenever the items or one of the toggles change
    val uiState = combine(items, showCompleted, showSearch, CategoryGroupingSuspendLambda(this))

    /**
     * Both observers run in viewModelScope and stop when the view model is cleared.
     */
    init {
        viewModelScope.launch(block = ObserveItemsTask(this))
        viewModelScope.launch(block = ObserveConfigTask(this))
    }

    fun showMessage(count: Int, action: () -> Unit) {
        a_2.d1(message, k0_2(count, action, 3))
    }

    fun toggleItem(item: PendingItem) {
        // The event follows the state before the toggle: a done item logs MarkOpen.
        Analytics.track(
            if (item.isDone) TrackingEvent.MarkOpen else TrackingEvent.MarkDone,
            "shoppinglist",
            "shoppinglist", "fromUserInput", item.name, item.productId
        )
        viewModelScope.launch(block = ToggleItemSuspendLambda(this, item))
    }

    fun changeQuantity(item: PendingItem, quantity: Int) {
        // Logs the same MarkOpen or MarkDone event as toggleItem, picked by the current isDone.
        Analytics.track(
            if (item.isDone) TrackingEvent.MarkOpen else TrackingEvent.MarkDone,
            "shoppinglist", "shoppinglist",
            "fromUserInput", item.name, item.productId
        )
        viewModelScope.launch(block = UpdateQuantitySuspendLambda(quantity, this, item))
    }

    companion object {
        /**
         * Takes the view model as a parameter. The message is shown at once, because launch does
         * not wait for the removal.
         */
        @JvmStatic
        fun removeItem(item: PendingItem, viewModel: ShoppingListViewModel) {
            Analytics.track(
                TrackingEvent.RemoveProduct, "shoppinglist",
                "shoppinglist", "fromUserInput", item.name, item.productId
            )
            viewModel.viewModelScope.launch(block = RemoveItemTask(viewModel, item))
            // Count 1 and an ItemAction for the removed item go with the message.
            viewModel.showMessage(1, ItemAction(item, viewModel))
        }
    }
}
