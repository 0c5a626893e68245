package app.cart

import app.flow.Success
import app.flow.ThrowableErrorState
import app.model.Cart
import cart.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Keeps the cart screen's state in step with the app-wide cart: a cart without items is Empty, a
 * cart is shown as synced once no change is on its way to the server, and a load that failed
 * without a cart to show is a failure.
 */
class CartInitTask(private val viewModel: CartViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cartManager = viewModel.cartManager
        combine(cartManager.cartState, cartManager.loadingState) { state, loading ->
            when (state) {
                // A failed change keeps the cart it couldn't change (as the error's data).
                is Success<*>, is ThrowableErrorState -> {
                    val cart = (state as? Success<*>)?.data as Cart? ?: (state as ThrowableErrorState).data as Cart?
                    if (cart == null) {
                        CartFailure((state as ThrowableErrorState).throwable)
                    } else if (cart.sections.all { section -> section.categories.all { it.items.isEmpty() } }) {
                        Empty
                    } else {
                        CartSuccess(cart, loading == LoadingState.Idle)
                    }
                }
                else -> Loading
            }
        }.collect { viewModel.cartState.value = it }
    }
}
