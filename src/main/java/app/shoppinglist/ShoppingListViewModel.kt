package app.shoppinglist

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shoppinglist.cache.CategoryDbEntity
import config.ShoppingListConfigRepository
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import shoppinglistdata.PendingItem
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

    /** The categories of the shopping list's configuration, those open on the categories screen. */
    val categories = MutableStateFlow<List<CategoryDbEntity>>(emptyList())
    val expandedCategories = MutableStateFlow<Set<String>>(emptySet())
    val categoriesState = combine(categories, items, expandedCategories, CategoriesStateSuspendLambda(this))

    /** The text typed into the search and what it finds. */
    val query = MutableStateFlow("")
    val searchItems = combine(query, categories, items, SearchSuspendLambda())

    /**
     * Both observers run in viewModelScope and stop when the view model is cleared.
     */
    init {
        viewModelScope.launch(block = ObserveItemsTask(this))
        viewModelScope.launch(block = ObserveConfigTask(this))
    }

    fun showMessage(count: Int, action: () -> Unit) {
        message.value = ShoppingListMessage(count, action)
    }

    fun toggleCategory(name: String) {
        expandedCategories.value = expandedCategories.value.let { if (name in it) it - name else it + name }
    }

    /** Closes all categories when all are open, else opens all. */
    fun toggleAllCategories() {
        val names = categories.value.map { it.name }.toSet()
        expandedCategories.value = if (names.isNotEmpty() && expandedCategories.value.containsAll(names)) emptySet() else names
    }

    /**
     * Changes by delta the quantity of the item of this name and category: an item not yet on the
     * list is added by a positive delta.
     */
    fun changeQuantity(name: String, category: String, icon: String?, delta: Int) {
        val item = items.value.firstOrNull { it.name == name && it.category == category }
        if (item != null) {
            changeQuantity(item, item.quantity + delta)
        } else if (delta > 0) {
            viewModelScope.launch { ProcessItemLambda(PendingItem(UUID.randomUUID().toString(), name, false, icon, category, null, delta)) }
        }
    }

    fun toggleItem(item: PendingItem) {
        // The event follows the state before the toggle: a done item logs MarkOpen.
        Analytics.trackEvent(
            "shoppinglist",
            if (item.isDone) "MarkOpen" else "MarkDone"
        )
        viewModelScope.launch(block = ToggleItemSuspendLambda(this, item))
    }

    fun changeQuantity(item: PendingItem, quantity: Int) {
        // Logs the same MarkOpen or MarkDone event as toggleItem, picked by the current isDone.
        Analytics.trackEvent(
            "shoppinglist",
            if (item.isDone) "MarkOpen" else "MarkDone"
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
            Analytics.trackEvent(
                "shoppinglist", "RemoveProduct"
            )
            viewModel.viewModelScope.launch(block = RemoveItemTask(viewModel, item))
            // Count 1 and an ItemAction for the removed item go with the message.
            viewModel.showMessage(1, ItemAction(item, viewModel))
        }
    }
}
