/*
 * Starts a child coroutine that collects refresh values, then combines the cart manager's refresh,
 * sync, order, filter and updating flows with the notification flow into a CartState that is
 * stored on the view model.
 */
package app.cart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CartStateObserverLambda(
    private val viewModel: CartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // Launched on its own so that its suspending collect does not block the combine below.
        scope.launch(block = ArticleFlowCollectorLambda(viewModel))

        val cartManager = viewModel.cartManager

        // collectLatest cancels an unfinished store when a newer combined state arrives.
        combine(
            cartManager.cartRefreshFlow,

            cartManager.syncStates,

            cartManager.orderStates,

            cartManager.filterSelection,

            cartManager.isUpdating,

            viewModel.notification,

            CombineStateLambda()
        ).collectLatest(SectionCollectorLambda(viewModel))
    }
}
