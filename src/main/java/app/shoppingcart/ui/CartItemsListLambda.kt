/*
 * Renders one cart row per lazy-list index from a fixed item list, wiring every callback to shared
 * objects that perform no action.
 */
package app.shoppingcart.ui

import androidx.compose.foundation.lazy.a_2
import androidx.compose.runtime.Composable
import app.model.Article
import app.model.CartItem
import app.util.AppHelpers

internal class CartItemsListLambda(
    private val items: List<CartItem>,
    private val isEditable: Boolean
) : @Composable (a_2, Int) -> Unit {

    /**
     * Needed because the shared tag lambdas are cast to narrower function types, a cast that type
     * erasure leaves unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(itemScope: a_2, itemIndex: Int) {
        val index = itemIndex
        AppHelpers.ShoppingCartItem(
            cartItem = items[index],
            price = WebViewFragment.readOnlyProductConfig,
            isEditable = isEditable,
            onItemClick = SemanticsTagLambda.TAG_7 as (Article) -> Unit,
            onIncrease = NoOpLambda.FOUR,
            onDecrease = NoOpLambda.FIVE,
            onDelete = NoOpLambda.SIX,
            actionIcon = SemanticsTagLambda.TAG_8 as (String) -> Unit
        )
    }
}
