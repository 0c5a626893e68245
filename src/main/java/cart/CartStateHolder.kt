package cart

import analytics.Event2
import app.model.Article
import app.model.Cart
import app.ui.lambdas5.CartFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class CartStateHolder {
    /**
     * Starts as CartState.Empty; a StateFlow always holds a value and skips a value equal to the
     * current one.
     */
    val cartState = MutableStateFlow<CartState>(CartState.Empty)
    val cartRefresh = MutableStateFlow<CartState>(CartState.Empty)

    val selectedCategory = MutableStateFlow<Category?>(null)

    /**
     * combine waits until both flows have a value; both start filled, so the first collection
     * emits a CartFlow at once.
     */
    val cartSummary = combine(
        cartState,
        MutableStateFlow<CartState>(CartState.Empty)
    ) { valueFromShared1, valueFromShared2 -> CartFlow(valueFromShared1, valueFromShared2) }


    val searchQuery = MutableStateFlow<String?>(null)

    val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)

    val eventChannel = MutableSharedFlow<Event2>().asSharedFlow()


    val pendingItem = MutableStateFlow<CartItem?>(null)

    val lastSelection = MutableStateFlow<Pair<Category?, Shop?>>(Pair(null, null))


    /**
     * Idle becomes "is Idle"; any other state is wrapped in "is not Idle(...)" using its toString.
     */
    val loadingFlow = loadingState.map { state ->
        if (state is LoadingState.Idle) "is Idle" else "is not Idle($state)"
    }


    val errorFlow = loadingState.map { state -> "$state" }


    companion object {
        fun requireCart(cart: Cart) {}
        fun updateArticleQuantity(article: Article, quantityUpdate: QuantityUpdate, bundle: Event2?) {}
    }
}
