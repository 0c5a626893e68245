/*
 * Turns a product list entry into a no-argument quantity callback: kind 0 increases, 1 decreases
 * and any other value deletes. The entry must be a Product, otherwise invocation throws.
 */
package app.shoppingcart.ui

import app.model.Article
import cart.QuantityUpdate

internal class QuantityActionLambda(
    private val onAction: (Article, QuantityUpdate) -> Unit,
    private val item: CartListItem,
    private val kind: Int
) : () -> Unit {

    private fun invokeAction() = when (kind) {
        0 -> onAction((item as Product).cartItem.product, QuantityUpdate.Increase)
        1 -> onAction((item as Product).cartItem.product, QuantityUpdate.Decrease)
        else -> onAction((item as Product).cartItem.product, QuantityUpdate.Delete)
    }

    override fun invoke() = invokeAction()
}
