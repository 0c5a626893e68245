/*
 * Captures a cart item, a layout modifier, a price and three handlers, then renders the item's
 * quantity controls with exactly these values whenever the composable lambda is invoked, so
 * callers can pass the control as slot content.
 */
package app.shoppingcart.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.CartItem
import app.util.AppHelpers

internal class ProductCardLambda(
    private val cartItem: CartItem,
    private val modifier: Modifier,
    private val price: Long,
    private val enabled: Boolean,
    private val onAction: (String) -> Unit,
    private val onRemove: () -> Unit,
    private val onEdit: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppHelpers.CartItemQuantity(
            cartItem = cartItem,
            modifier = modifier,
            price = price,
            enabled = enabled,
            onAction = onAction,
            onRemove = onRemove,
            onEdit = onEdit
        )
    }
}
