package app.article

import android.app.Application
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.config.ConfigRepository
import app.flow.AddressData
import app.flow.Success as Loaded
import app.model.Article
import app.model.Article2
import app.model.Cart
import app.state.FlowHolder
import app.util.ComposeUtils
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
import errors.ApiErrorWithDto
import result.Failure
import result.Success
import shoppinglist.ShoppingListRepository
import timber.log.Timber

class ProductDetailViewModel(
    private val articleDetailRepo: ArticleDetailRepository,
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

    private val isTablet = ComposeUtils.isTablet(app.baseContext)
    private val pendingRequests = MutableStateFlow(0)
    private val cartEnabled = app.baseContext.resources.getBoolean(R.bool.cart_enabled)

    val uiState: MutableStateFlow<ArticleState> = MutableStateFlow(Loading.INSTANCE)

    val scaffoldState = ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState())

    /** The user's favourites (app-wide). */
    val favorites get() = favoritesManager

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
                        Timber.e(result.error)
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


    /**
     * Shows [article] at once when it was handed over, then its details from the server: an
     * unknown sku shows the not-found state, another failure the error.
     */
    suspend fun load(article: Article2?, sku: String?) {
        if (article != null) loadArticleDetails(article, article.sku)
        val id = sku ?: article?.sku ?: return run { uiState.value = ArticleNotFound.INSTANCE }
        if (article == null) uiState.value = Loading.INSTANCE
        when (val result = articleDetailRepo.getArticle(id)) {
            is Success -> loadArticleDetails(result.value, id)
            is Failure -> uiState.value =
                if ((result.error as? ApiErrorWithDto)?.code == 404) ArticleNotFound.INSTANCE else ErrorState(result.error)
        }
    }

    /** Adds [article] to the shopping list (its offer category), or changes its quantity there. */
    fun addToShoppingList(article: Article, category: String, update: QuantityUpdate, onAdded: (String) -> Unit) =
        applyItemUpdate(article, category, update, onAdded)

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
                update!!
            )
            // Reads the quantity on the passed item, so zero together with Increase marks the
            // first addition to the list.
            if (item.shoppingListQuantity == 0 && update == QuantityUpdate.Increase) {
                onAddedToList(item.name)
            }

            // Runs only after applyItemChange returns. Nothing is tracked without an update.
            update?.let { Analytics.trackEvent("productdetails", "shoppinglist_${it.name}:${item.sku}") }
        }
    }

    private suspend fun connectCartUpdater() {
        // combine emits nothing until every one of the five sources has emitted at least once.
        // uiState is one of them, so a new SuccessState (refreshItem) takes the cart data at once.
        combine(
            cartManager.loadingState, cartManager.cartState, pendingRequests,
            favoritesManager.readOnlyState, uiState
        ) { loadingState, cartState, pendingRequests, isFavoriteList, _ ->
            val isCartRefreshing =
                loadingState == LoadingState.LOADING || pendingRequests > 0
            // Sum of all per-item counts. For example, values 2 and 3 give 5, and an empty cart
            // gives 0.
            val quantities = cartState.quantities()
            val cartItemCount = quantities.values.sum()
            Triple(isCartRefreshing, cartItemCount, quantities to isFavoriteList)
        }.collectLatest { (isCartRefreshing, cartItemCount, articleState) ->
            val (quantities, favorites) = articleState
            uiState.update {
                // Cart data is only merged into a SuccessState. In any other state it is dropped
                // until one of the sources (uiState included) emits again.
                when (it) {
                    is SuccessState -> it.copy(
                        isCartRefreshing = isCartRefreshing,
                        cartItemCount = cartItemCount,
                        article = it.article.copy(quantity = quantities[it.article.sku] ?: 0, isFavorite = it.article.sku in favorites),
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

/** The quantity of each article (by sku) in the cart as last loaded; none before it is. */
private fun AddressData.quantities(): Map<String, Int> =
    ((this as? Loaded<*>)?.data as? Cart)?.sections.orEmpty().flatMap { it.categories }.flatMap { it.items }
        .associate { it.product.sku to (it.quantity ?: 0L).toInt() }
