/*
 * Describes one expandable category with its id, name, icon, items and click callback. Equality,
 * hashing and printing are written out over all six fields, so two instances compare by content.
 */
package search

import app.model.Image
import app.shoppinglist.ShoppingListCallback

class Category(
    val id: Int,
    val isExpanded: Boolean,
    val name: String,
    val icon: Image,
    val items: List<CategoryItem>,
    val onCategoryClicked: ShoppingListCallback
) {
    /**
     * The callback takes part, so two categories with the same data but unequal callbacks are not
     * equal. Items compare element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Category) return false

        if (id != other.id) return false

        if (isExpanded != other.isExpanded) return false

        if (name != other.name) return false

        if (icon != other.icon) return false

        if (items != other.items) return false

        if (onCategoryClicked != other.onCategoryClicked) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 each step and letting Int
     * overflow wrap. For example, id 2 and isExpanded true give 31*2 + 1231 = 1293 before name is
     * folded in.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + onCategoryClicked.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(" +
                "id=$id, " +
                "isExpanded=$isExpanded, " +
                "name=$name, " +
                "icon=$icon, " +
                "items=$items, " +
                "onCategoryClicked=$onCategoryClicked)"
    }
}
