/*
 * Describes one item row with a name, quantity, category icon and name, and a quantity-change
 * callback. Equality and hashing cover all five fields, so two items with the same quantity but
 * different callbacks stay unequal.
 */
package search

import app.shoppinglist.ShoppingListCallback

class CategoryItem(
    val name: String,
    val quantity: Int,
    val categoryIcon: String,
    val categoryName: String,
    val onQuantityChanged: ShoppingListCallback
) {
    /**
     * Checks run cheapest-first down the same field order that hashCode folds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CategoryItem) return false

        if (name != other.name) return false

        if (quantity != other.quantity) return false

        if (categoryIcon != other.categoryIcon) return false

        if (categoryName != other.categoryName) return false

        if (onQuantityChanged != other.onQuantityChanged) return false

        return true
    }

    /**
     * Starts from the name's hash. For example, a name hash of 10 and quantity 3 give 31*10 + 3 =
     * 313.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + categoryIcon.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + onQuantityChanged.hashCode()
        return result
    }

    /**
     * Prints every field, including the callback's own toString.
     */
    override fun toString(): String {
        return "CategoryItem(" +
                "name=$name, " +
                "quantity=$quantity, " +
                "categoryIcon=$categoryIcon, " +
                "categoryName=$categoryName, " +
                "onQuantityChanged=$onQuantityChanged" +
                ")"
    }
}
