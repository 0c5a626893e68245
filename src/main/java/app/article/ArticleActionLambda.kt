/*
 * Routes the article detail screen's callbacks to the view model, choosing the action by `kind`.
 * Kind 0 adds the article to the shopping list under the offer category, and kind 1 changes its
 * cart quantity with a product-details tracking context. Any other kind treats the two arguments
 * as a favorite flag and an id and passes them to the favorites handler. The arguments are cast
 * without checks, so each caller must pass the types its kind expects, or a ClassCastException is
 * thrown.
 */
package app.article

import androidx.lifecycle.viewModelScope
import analytics.Event2
import cart.QuantityUpdate
import app.model.Article
import at.billa.international.czech.R
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ArticleActionLambda(val fragment: ArticleDetailFragment, val kind: Int) : (Any?, Any?) -> Unit {
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Kinds 0 and 1 share one signature, so `onArticleAction` branches on `kind` again to
            // pick shopping list or cart.
            0, 1 -> onArticleAction(p1 as Article, p2 as QuantityUpdate)
            else -> fragment.viewModel.favorites.onFavoriteChanged(p1 as Boolean?, p2 as String)
        }
    }

    fun onArticleAction(article: Article, quantityUpdate: QuantityUpdate) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // The category label is read from resources on each call, so it follows the
                // current locale.
                val category = fragment.getString(R.string.ShoppingList_OfferCategory)
                // The first addition is told in a snackbar naming the article.
                val onAdded: (String) -> Unit = { name ->
                    fragment.lifecycleScope.launch {
                        // `showSnackbar` suspends, so it needs its own coroutine, tied to the
                        // fragment's lifecycle.
                        viewModel.scaffoldState.snackbarHostState.showSnackbar(fragment.getString(R.string.ShoppingList_InfoText_Success, name))
                    }
                }
                viewModel.viewModelScope.launch {
                    viewModel.addToShoppingList(article, category, quantityUpdate, onAdded)
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                val trackingContext = Event2("productdetails", "productdetails")
                // The call is not made in a coroutine, so `updateArticleQuantity` is a plain
                // function and does not suspend.
                viewModel.cartManager.updateArticleQuantity(article, quantityUpdate, trackingContext)
            }
        }
    }
}
