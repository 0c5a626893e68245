/*
 * Holds one search result or suggestion, with its text, category, optional icon and quantity.
 * Instances compare, hash and print by all five fields, ordered as text, isSuggestion, category,
 * icon, quantity.
 */
package search

class SearchItem(
    val quantity: Int,
    val text: String,
    val category: String,
    val icon: String?,
    val isSuggestion: Boolean
) {
    /**
     * A suggestion and a plain result with the same text are not equal, because isSuggestion is
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SearchItem) return false

        if (text != other.text) return false

        if (isSuggestion != other.isSuggestion) return false

        if (category != other.category) return false

        if (icon != other.icon) return false

        if (quantity != other.quantity) return false

        return true
    }

    /**
     * A null icon adds 0, so it hashes the same at that step as an icon whose hash is 0.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + isSuggestion.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + quantity.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchItem(" +
                "text=$text, " +
                "isSuggestion=$isSuggestion, " +
                "category=$category, " +
                "icon=$icon, " +
                "quantity=$quantity)"
    }
}
