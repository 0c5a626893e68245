/*
 * List entry wrapping one cart item with an optional highlight color.
 */
package app.shoppingcart.ui

import app.model.CartItem

internal data class Product(
    val cartItem: CartItem,
    val highlightColor: String?
) : CartListItem()
