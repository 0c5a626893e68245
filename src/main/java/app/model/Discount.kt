/*
 * Holds a text description of a discount with its amount as a Double.
 */
package app.model

data class Discount(
    val description: String,
    val amount: Double
)
