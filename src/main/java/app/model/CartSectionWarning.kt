/*
 * Carries a cart section warning's text and its two colour values, all optional.
 */
package app.model

data class CartSectionWarning(
    val text: String?,
    val backgroundColor: String?,
    val barColor: String?
)
