package app.article

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigRepository
import app.model.Article
import app.model.Article2
import app.state.FlowHolder
import articledetail.ArticleDetailRepository
import at.billa.international.czech.R
import cart.CartStateHolder
import cart.LoadingState
import cart.QuantityUpdate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger3
import result.Failure
import result.Success
import shoppinglist.ShoppingListRepository
import tracking.Analytics
import util.isTablet

class ProductDetailViewModel(
    articleDetailRepo: ArticleDetailRepository,
    val shoppingListRepo: ShoppingListRepository,
    val configRepo: ConfigRepository,
    val cartManager: CartStateHolder,
    val favoritesManager: FlowHolder,
    app: Application
) : AndroidViewModel(app) {


    companion object {
        fun refreshItem(
            viewModel: ProductDetailViewModel,
            item: Article2,
            isShoppingListEnabled: Boolean
        ) {
            // The last flag stays set until the shopping list quantity has been loaded.
            viewModel.uiState.value =
                SuccessState(item, isShoppingListEnabled, viewModel.cartEnabled, true)
            // When the shopping list is disabled, nothing clears the refreshing flag set above.
            if (isShoppingListEnabled) {
                viewModel.viewModelScope.launch {
                    // Suspends for as long as the quantity flow keeps emitting, so this coroutine
                    // can run until viewModelScope is cancelled.
                    loadShoppingListData(viewModel, item)
                }
            }
        }
    }

    private val isTablet = app.baseContext.isTablet()
    private val pendingRequests = MutableStateFlow(0)
    private val cartEnabled = app.baseContext.resources.getBoolean(R.bool.cart_enabled)

    val uiState: MutableStateFlow<ArticleState> = MutableStateFlow(Loading)

    init {
        // Keeps the cart fields of any SuccessState in sync for the whole lifetime of the
        // ViewModel.
        viewModelScope.launch {
            connectCartUpdater()
        }
    }


    fun loadArticleDetails(item: Article2?, articleId: String?) {
        viewModelScope.launch {
            // With the cart enabled the shopping list is never shown.
            val isShoppingEnabled = if (!cartEnabled) {
                when (val result = configRepo.fetchConfig(null)) {
                    is Success -> result.value.shoppingList.enabled
                    is Failure -> {
                        // A config failure is logged and treated as a disabled shopping list.
                        Logger3.logError(result.error)
                        false
                    }
                }
            } else false

            // A null item leaves uiState unchanged.
            item?.let {
                refreshItem(this@ProductDetailViewModel, it, isShoppingEnabled)
            }
        }
    }


    fun applyItemUpdate(
        item: Article,
        sku: String,
        update: QuantityUpdate?,
        onAddedToList: (String) -> Unit
    ) {
        viewModelScope.launch {
            shoppingListRepo.applyItemChange(
                item,
                sku,
                update
            )
            // Reads the quantity on the passed item, so zero together with Increase marks the
            // first addition to the list.
            if (item.shoppingListQuantity == 0 && update == QuantityUpdate.Increase) {
                onAddedToList(item.name)
            }

            // Runs only after applyItemChange returns. Nothing is tracked when buildCartArticle
            // gives null.
            Analytics.buildCartArticle(item.quantity, update)?.let { cartArticle ->
                Analytics.trackCartArticle(
                    cartArticle, "productdetails", "productdetails", "fromUserInput",
                    item.sku, item.name,
                )
            }
        }
    }

    private suspend fun connectCartUpdater() {
        // combine emits nothing until every one of the four sources has emitted at least once.
        combine(
            cartManager.loadingState, cartManager.cartState, pendingRequests,
            favoritesManager.readOnlyState
        ) { loadingState, cartState, pendingRequests, isFavoriteList ->
            val isCartRefreshing =
                loadingState == LoadingState.LOADING || pendingRequests > 0
            // Sum of all per-item counts. For example, values 2 and 3 give 5, and an empty cart
            // gives 0.
            val cartItemCount = cartState.values.sum()
            isCartRefreshing to cartItemCount
        }.collectLatest { (isCartRefreshing, cartItemCount) ->
            uiState.update {
                // Cart data is only merged into a SuccessState. In any other state it is dropped
                // until one of the sources emits again.
                when (it) {
                    is SuccessState -> it.copy(
                        isCartRefreshing = isCartRefreshing,
                        cartItemCount = cartItemCount
                    )

                    else -> it
                }
            }
        }
    }

}

private suspend fun loadShoppingListData(
    viewModel: ProductDetailViewModel,
    item: Article2
) {
    // Only a SuccessState takes the quantity, and the first emission clears the refreshing flag.
    // Quantities arriving in any other state are dropped.
    viewModel.shoppingListRepo
        .getQuantityFlow(item.sku)
        .collect { quantity ->
            viewModel.uiState.value = when (val state = viewModel.uiState.value) {
                is SuccessState ->
                    state.copy(shoppingListQuantity = quantity, isRefreshingShoppingListQuantity = false)

                else -> state
            }
        }
}
