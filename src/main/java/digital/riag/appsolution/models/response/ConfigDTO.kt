package digital.riag.appsolution.models.response

/** The app configuration the backend sends from `api/v2/config`. */
data class ConfigDTO(
    val storefinder: StorefinderConfigDTO,
    val forceUpdate: ForceUpdateConfigDTO,
    val precachedContentPages: List<String>,
    val articleSearch: ArticleSearchDTO? = null,
    val shoppingList: ShoppingListSubConfigDTO,
)
