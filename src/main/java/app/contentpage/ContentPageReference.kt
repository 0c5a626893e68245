/*
 * Adapts a two-argument callback to one of three behaviours chosen by mode, casting the receiver
 * to the type that mode needs. Modes 0 and 1 treat the arguments as an article and a quantity
 * update: mode 0 works through a ContentPageFragment (snackbar, analytics, shopping list), mode 1
 * through a VoucherViewModel's cart manager. Any other mode reads them as a flag and a string and
 * launches ClearCartLambda in the view model's scope.
 */
package app.contentpage

import analytics.Analytics
import analytics.Event2
import androidx.lifecycle.viewModelScope
import at.billa.international.czech.R
import com.google.android.material.snackbar.Snackbar
import app.model.Article
import cart.QuantityUpdate
import kotlinx.coroutines.launch
import util.stringArgument

class ContentPageReference(
    private val receiver: Any,
    private val mode: Int
) : (Any?, Any?) -> Any {
    
    /**
     * A receiver or arguments of the wrong type for the mode fail with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (mode) {
            0 -> handleQuantityUpdate(p1 as Article, p2 as QuantityUpdate)
            1 -> handleQuantityUpdate(p1 as Article, p2 as QuantityUpdate)
            else -> {
                val booleanValue = p1 as Boolean
                val s = p2 as String
                val viewModel = receiver as VoucherViewModel
                viewModel.viewModelScope.launch(
                    block = ClearCartLambda(viewModel, s, null, booleanValue)
                )
            }
        }
        
        return Unit
    }

    fun handleQuantityUpdate(article: Article, update: QuantityUpdate) {
        when (mode) {
            0 -> {
                val fragment = receiver as ContentPageFragment
                // The snackbar appears only on the first add to the shopping list: quantity 0 with
                // Increase shows it, while Increase from 1 shows nothing.
                if ((article.shoppingListQuantity == 0)
                    && (update == QuantityUpdate.Increase)
                ) {
                    Snackbar.make(fragment.requireView(), fragment.getString(R.string.ShoppingList_InfoText_Success, article.name), Snackbar.LENGTH_SHORT).show()
                }
                // Nothing is tracked when cartEventFor returns null for this quantity and update.
                val called = Analytics.cartEventFor(article.quantity, update)
                if (called != null) {
                    Analytics.trackCartEvent(
                        called,
                        "content:".plus(fragment.stringArgument(ContentPageFragment.CODE)),
                        "content",
                        "fromUserInput",
                        article.sku,
                        article.name
                    )
                }
                val viewModel = fragment.viewModel
                val analyticsCategory = fragment.getString(R.string.ShoppingList_OfferCategory)
                // Launched in the view model's scope, so the change is not cancelled when the
                // fragment's view goes away.
                viewModel.viewModelScope.launch {
                    viewModel.shoppingListRepo.applyItemChange(article, analyticsCategory, update)
                }
            }
            else -> {
                val viewModel = receiver as VoucherViewModel
                // Like mode 0, the event is labelled "content:" plus the code name, but here the
                // code name comes from the view model, not from the fragment arguments.
                val createCartEvent = Event2(
                    "content:" + viewModel.codename,
                    "content"
                )
                viewModel.cartManager.updateArticleQuantity(article, update, createCartEvent)
            }
        }
        
    }
}
