package digital.riag.appsolution.models.response

/** The shopping list's own configuration: the categories items are picked from. */
data class ShoppingListConfigDTO(
    val categories: List<ShoppingListCategoryDTO>,
)

/** A category: its name, its icon and the names of its items. */
data class ShoppingListCategoryDTO(
    val name: String,
    val icon: ImageDTO,
    val items: List<String>,
)
