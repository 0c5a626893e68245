/*
 * Checks a quantity change against stock and maximum limits, reports at most one message and may
 * then call onEmpty.
 */
package app.shoppingcart.ui

import app.model.CartItem

internal class QuantityChangeAction(
    private val offset: Int,
    private val cartItem: CartItem,
    private val onMessage: (String) -> Unit,
    private val firstMessage: String,
    private val secondMessage: String,
    private val suppressed: Boolean,
    private val onEmpty: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val item = cartItem
        // The target is the step size plus the offset; for example, a step of 2 and an offset of 3
        // check a quantity of 5.
        val targetQuantity = item.product.quantityStepSize + offset
        // Report why the new quantity is not allowed
        if (item.product.isOutOfStock(targetQuantity)) {
            onMessage(firstMessage)
        } else if (item.product.wouldExceedMaxQuantity(targetQuantity)) {
            onMessage(secondMessage)
        }
        // This second check uses the offset alone, not the target, and is skipped entirely when
        // suppressed.
        if (!item.product.wouldExceedMaxQuantity(offset) &&
            !item.product.isOutOfStock(offset) &&
            !suppressed) {
            onEmpty()
        }
    }
}
