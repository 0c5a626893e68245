package app.contentpage

import account.AccountManager
import analytics.Event2
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.LogoutService
import app.content.ArticleItem
import app.content.CodeVoucherInput
import app.content.ContentPage
import app.content.HorizontalArticleList
import app.content.ServiceBanner
import app.content.VoucherList
import app.flow.NetworkStatusFlow
import app.model.Article
import app.model.Cart
import app.state.FlowHolder
import cart.CartStateHolder
import cart.QuantityUpdate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import shoppinglist.ShoppingListRepository
import shoppinglistdata.PendingItem
import usecase.DeleteUserDataUseCase
import voucher.VoucherApi

/**
 * The content page screen's view model (CategoryLoadLambda names it CartViewModel): the page of
 * [request] in [stateFlow], the code voucher input in [uiState] and one-off messages in
 * [eventChannel]. The page reloads when the login state changes and when the network comes back
 * after a network error.
 */
class VoucherViewModel(
    val repo: VoucherApi,
    val api: LogoutService,
    val cartManager: CartStateHolder,
    val accountManager: AccountManager,
    val networkState: NetworkStatusFlow,
    val favoritesManager: FlowHolder,
    val deleteUserDataUseCase: DeleteUserDataUseCase,
    val shoppingListRepo: ShoppingListRepository,
    application: Application,
) : AndroidViewModel(application) {

    val stateFlow = MutableStateFlow<BaseState>(DefaultState.INSTANCE)

    val uiState = MutableStateFlow<CodeVoucherState>(IdleState.INSTANCE)

    val eventChannel = MutableSharedFlow<SnackbarEvent>(extraBufferCapacity = 1)

    /** The shopping list's rows, as the list last changed; the page's articles show their quantities. */
    var shoppingList: List<PendingItem> = emptyList()

    /** The codename of the page shown. */
    var request: String = ""

    val codename: String get() = request

    val isShoppingCartEnabled: Boolean = application.resources.getBoolean(at.billa.international.czech.R.bool.cart_enabled)

    /** Large fonts: the modules lay out for accessibility. */
    val isLargeScreen: Boolean get() = getApplication<Application>().resources.configuration.fontScale >= 1.3f

    init {
        viewModelScope.launch { ShoppingCartCollector(this@VoucherViewModel).collect() }
        viewModelScope.launch { LaunchedStateCollector(this@VoucherViewModel) }
        viewModelScope.launch { FlowObserverJob(this@VoucherViewModel) }
        // The code voucher input shows each state of adding a code.
        viewModelScope.launch { uiState.collect { (stateFlow.value as? SuccessState)?.let { processItems(it.contentPage, this@VoucherViewModel) } } }
        // Each change of the shopping list shows on the page's articles (the work of CollectDataJob).
        viewModelScope.launch {
            shoppingListRepo.observeItems().collect { items ->
                shoppingList = items
                (stateFlow.value as? SuccessState)?.let { processItems(it.contentPage, this@VoucherViewModel) }
            }
        }
    }

    /**
     * Shows the page [code]: with [forceRefresh] it loads it from the network now (keeping the page
     * on screen while [refreshing], else showing the loading state); without, the next
     * getContentPage loads it.
     */
    fun applyCode(code: String, forceRefresh: Boolean, refreshing: Boolean = false) {
        request = code
        if (forceRefresh) {
            if (!refreshing) stateFlow.value = DefaultState.INSTANCE
            viewModelScope.launch { CategoryLoadLambda(this@VoucherViewModel, code, true).invoke(this) }
        }
    }

    /** Loads the page of [request]: the cached page first, then the network's. */
    fun getContentPage() {
        val code = request
        viewModelScope.launch { CategoryLoadLambda(this@VoucherViewModel, code, false).invoke(this) }
    }

    fun updateCartQuantity(article: Article, update: QuantityUpdate) {
        cartManager.updateArticleQuantity(article, update, Event2("content:$codename", "content"))
    }

    /** Puts the voucher [id] into the cart ([add]) or takes it out. */
    fun voucherUpdate(add: Boolean, id: String) {
        viewModelScope.launch(block = ClearCartLambda(this, id, null, add))
    }

    /** Marks the article [sku] as a favourite or not; the page shows it at once. */
    fun addToWishlist(sku: String, isFavorite: Boolean) {
        val ids = favoritesManager.favoriteIds
        ids.value = if (isFavorite) ids.value + sku else ids.value - sku
        (stateFlow.value as? SuccessState)?.let { processItems(it.contentPage, this) }
    }

    fun logout() {
        viewModelScope.launch { ContentPageLogoutCoroutine(this@VoucherViewModel).invoke() }
    }

    companion object {
        /**
         * Shows [page] as the loaded page of [viewModel], with the articles' cart and shopping list
         * quantities and favourite marks, the vouchers in the cart, the code voucher input's state and the cart's
         * service address and time slot in the service banner.
         */
        fun processItems(page: ContentPage, viewModel: VoucherViewModel) {
            val cart = (viewModel.cartManager.cartState.value as? app.flow.Success<*>)?.data as? Cart
            val quantities = cart?.sections.orEmpty().flatMap { it.categories }.flatMap { it.items }
                .associate { it.product.sku to (it.quantity?.toInt() ?: 0) }
            val vouchersInCart = cart?.vouchers?.let { v -> v.items.mapNotNull { it.id } + v.codeItems.map { it.code } }.orEmpty()
            val listQuantities = viewModel.shoppingList.filter { it.productId != null }.associate { it.productId to it.quantity }
            val favourites = viewModel.favoritesManager.favoriteIds.value
            fun Article.current() = copy(quantity = quantities[sku] ?: 0, shoppingListQuantity = listQuantities[sku] ?: 0, isFavorite = sku in favourites)
            val items = page.items?.map { item ->
                when (item) {
                    is ArticleItem -> item.copy(article = item.article.current())
                    is HorizontalArticleList -> item.copyWithArticles(item.articles.map { it.current() })
                    is VoucherList -> item.copy(vouchers = item.vouchers.map { it.copy(existsInCart = it.id in vouchersInCart) })
                    is CodeVoucherInput -> item.copy(codeVoucherState = viewModel.uiState.value)
                    is ServiceBanner -> item.copy(address = cart?.distributionAddress, dateTimeWindow = cart?.dateTimeWindow)
                    else -> item
                }
            }
            viewModel.stateFlow.value = SuccessState(if (items == null) page else page.withItems(ArrayList(items)))
        }

    }
}
