package digital.riag.appsolution.models.response

/** One page of an article list: its title, how many articles it has in all, how to show them, the articles by subcategory and the facets. */
data class ArticlePageResponseDTO(
    val title: String,
    val total: Long,
    val displayOptions: DisplayOptionsDTO,
    val subcategories: List<SubcategoryDTO>,
    val facets: List<FacetDTO>,
)

data class DisplayOptionsDTO(
    val showFilters: Boolean = true,
    val initialSubcategoryTagCount: Int? = null,
    val articleLayout: ArticleLayoutDTO? = null,
    val availableSorting: List<SortingOption> = emptyList(),
)

data class SubcategoryDTO(
    val name: String,
    val slug: String,
    val articles: List<ArticleDTO>,
)

enum class ArticleLayoutDTO { GRID, LIST, SLIDER }

enum class SortingOption { RELEVANCE, NAME_ASC, NAME_DESC, PRICE_ASC, PRICE_DESC, MOST_BOUGHT, LAST_ADDED }
