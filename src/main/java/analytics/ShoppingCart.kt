package analytics

/** Analytics parameter: the cart's total and its number of lines. */
data class ShoppingCart(val total: String, val itemCount: String)
