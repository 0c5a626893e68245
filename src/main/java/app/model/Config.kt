/*
 * Holds the app configuration as a data class whose hash and text form are written out by hand to
 * keep a fixed field order.
 */
package app.model

data class Config(
    val storefinder: StorefinderConfig,
    val forceUpdate: ForceUpdateConfig,
    val precachedContentPages: List<String>,
    val articleSearch: ArticleSearch?,
    val shoppingList: ShoppingListSubConfig,
) {
    // availableServices is always null; it still takes its slot in the hash and the text form.
    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, so reordering these steps
        // changes every hash value.
        var result = storefinder.hashCode()
        result = result * 31 + forceUpdate.hashCode()
        result = result * 31 + precachedContentPages.hashCode()
        result = result * 31
        // A null articleSearch adds 0 and only shifts the hash, just as the empty slot does.
        result = result * 31 + (articleSearch?.hashCode() ?: 0)
        result = result * 31 + shoppingList.hashCode()
        return result
    }

    override fun toString(): String =
        "Config(storefinder=" + storefinder + ", forceUpdate=" + forceUpdate +
            ", precachedContentPages=" + precachedContentPages +
            ", availableServices=null, articleSearch=" + articleSearch +
            ", shoppingList=" + shoppingList + ")"
}
