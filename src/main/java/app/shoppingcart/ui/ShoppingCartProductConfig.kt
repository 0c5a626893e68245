/*
 * Holds the image size, box size, optional action icon and screen object for a cart product row,
 * with value equality over all four fields.
 */
package app.shoppingcart.ui

import androidx.compose.ui.unit.Dp

class ShoppingCartProductConfig(
    val productImageSize: Dp,
    val boxSize: Dp,
    val productCardActionIcon: Int?,
    val shoppingCartProductScreen: PaymentLoader
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShoppingCartProductConfig) return false
        if (productImageSize != other.productImageSize) return false
        if (boxSize != other.boxSize) return false
        if (productCardActionIcon != other.productCardActionIcon) return false
        if (shoppingCartProductScreen != other.shoppingCartProductScreen) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the standard 31-multiplier combination in declaration order, over the same fields
        // that equals compares.
        var result = productImageSize.hashCode()
        result = 31 * result + boxSize.hashCode()
        // A null icon contributes 0, so it hashes like an icon id of 0 even though equals keeps
        // the two apart.
        result = 31 * result + (productCardActionIcon ?: 0)
        result = 31 * result + shoppingCartProductScreen.hashCode()
        return result
    }

    override fun toString(): String = "ShoppingCartProductConfig(productImageSize=$productImageSize, boxSize=$boxSize, productCardActionIcon=$productCardActionIcon, shoppingCartProductScreen=$shoppingCartProductScreen)"
}
