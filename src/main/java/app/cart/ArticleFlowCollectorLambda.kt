/*
 * Suspends while collecting the cart manager's refresh flow, handing each value to an ArticleText
 * built with the view model and scope.
 */
package app.cart

import kotlinx.coroutines.CoroutineScope

class ArticleFlowCollectorLambda(
    private val viewModel: CartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        viewModel.cartManager.cartRefreshFlow.collect(
            ArticleText(9, viewModel, scope)
        )
    }
}
