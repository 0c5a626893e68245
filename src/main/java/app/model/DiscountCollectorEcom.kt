/*
 * Holds a title, an integer joeCoins count and an untyped list of discounts.
 */
package app.model

data class DiscountCollectorEcom(val title: String, val joeCoins: Int, val discounts: List<*>)
