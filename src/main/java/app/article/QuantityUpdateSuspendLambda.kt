/*
 * Rebuilds the success state after a cart update. It sets the article's quantity from the per-id
 * map and its cart count from `count`. It returns a new state only for `CartSynced`, and otherwise
 * returns null.
 */
package app.article

import app.cart.CartSyncState
import app.cart.CartSynced

class QuantityUpdateSuspendLambda(private val viewModel: ProductDetailViewModel) {
    suspend operator fun invoke( update: CartSyncState, quantities: Map<String, Int>, count: Int, set: Set<Any> ): SuccessState? {
        val uiState = viewModel.uiState.value
        val updatedArticle = ( uiState as? SuccessState )?.run {
            // An id missing from the map counts as 0. For example, `{"a1": 3}` with `count` 5
            // gives quantity 3 and cartCount 5 for article a1.
            val quantity = quantities[article.id] ?: 0
            // This runs whenever the state is success, even if the result is then null because the
            // cart has not synced.
            viewModel.favorites.update(article.id)
            article.copy(quantity = quantity, cartCount = count, isRecipeItem = false)
        }
        // A new success state is only emitted once the cart has synced.
        return if (update is CartSynced && uiState is SuccessState && updatedArticle != null) {
            // Only the three flags are carried over. The refresh flags and counts go back to their
            // defaults.
            SuccessState(updatedArticle, uiState.isShoppingListEnabled, uiState.isShoppingCartEnabled, uiState.detailsLoaded)
        } else {
            null
        }
    }
}
