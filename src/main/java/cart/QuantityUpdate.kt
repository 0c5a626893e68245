package cart

/**
 * A change of an article's quantity in the cart or on the shopping list: one step up, one step down,
 * or the whole line removed. Callers dispatch on the declaration order.
 */
enum class QuantityUpdate {
    Increase,
    Decrease,
    Delete,
}
