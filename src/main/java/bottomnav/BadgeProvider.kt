package bottomnav

import cart.CartStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import shoppinglist.ShoppingListRepository

/**
 * The counts shown as badges on the bottom navigation and the toolbar: the articles in the cart
 * and the items still open on the shopping list.
 */
class BadgeProvider(
    private val cartStateHolder: CartStateHolder,
    private val shoppingListRepository: ShoppingListRepository,
) {
    /** The cart's articles (its lines), as the server last sent the cart; 0 before it loaded. */
    fun cartBadge(): Flow<Int> = cartStateHolder.cartState.map { state ->
        cartStateHolder.cartOf(state)?.sections.orEmpty().flatMap { it.categories }.sumOf { it.items.size }
    }.distinctUntilChanged()

    /** The shopping list's items not yet done. */
    fun shoppingListBadge(): Flow<Int> =
        shoppingListRepository.observeItems().map { items -> items.count { !it.isDone } }.distinctUntilChanged()
}
