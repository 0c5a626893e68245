/*
 * Groups cart categories under an optional title and an optional section warning.
 */
package app.model

data class CartSection (
    val title: String?,
    val categories: List<CartCategory>,
    val warning: CartSectionWarning?,
)
