/*
 * Groups cart items under an optional category name, as plain data.
 */
package app.model

data class CartCategory(
    val name: String?,
    val items: List<CartItem>
)
