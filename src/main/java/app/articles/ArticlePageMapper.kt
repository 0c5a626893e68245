/*
 * Converts an article page response DTO into the domain ArticlePageResponse in a single pass.
 * Titles, flags and labels are copied as they are, and count fields are narrowed with toInt().
 * Sorting and layout enums are translated into their domain counterparts. Each subcategory article
 * is handed to the injected ArticleMapper. The layout translation is a companion extension, so it
 * can be called without a mapper instance.
 */
package app.articles

import app.articles2.ArticlePageResponse
import app.articles2.DisplayOptions
import app.articles2.Facet
import app.articles2.LayoutType
import app.articles2.SortOption
import app.articles2.Subcategory
import app.articles2.Term
import app.mapper.ArticleMapper
import digital.riag.appsolution.models.response.ArticleLayoutDTO
import digital.riag.appsolution.models.response.ArticlePageResponseDTO
import digital.riag.appsolution.models.response.SortingOption
import mapping.BaseMapper

class ArticlePageMapper(
    private val articleMapper: ArticleMapper,
) : BaseMapper() {

    fun toPage(from: ArticlePageResponseDTO): ArticlePageResponse {
        return ArticlePageResponse(
            title = from.title,
            total = from.total.toInt(),
            displayOptions = DisplayOptions(
                showFilters = from.displayOptions.showFilters,
                initialSubcategoryTagCount = from.displayOptions.initialSubcategoryTagCount,
                articleLayout = from.displayOptions.articleLayout.mapLayout(),
                availableSorting = from.displayOptions.availableSorting.map {
                    // This when has no else branch, so if SortingOption gains a constant it must
                    // get a matching branch before the code compiles. The order of the sorting
                    // list is kept.
                    when (it) {
                        SortingOption.RELEVANCE -> SortOption.RELEVANCE
                        SortingOption.NAME_ASC -> SortOption.NAME_ASC
                        SortingOption.NAME_DESC -> SortOption.NAME_DESC
                        SortingOption.PRICE_ASC -> SortOption.PRICE_ASC
                        SortingOption.PRICE_DESC -> SortOption.PRICE_DESC
                        SortingOption.MOST_BOUGHT -> SortOption.MOST_BOUGHT
                        SortingOption.LAST_ADDED -> SortOption.LAST_ADDED
                    }
                }
            ),
            subcategories = from.subcategories.map {
                Subcategory(
                    name = it.name,
                    slug = it.slug,
                    articles = it.articles.map { articleMapper.toDomain(it) },
                )
            },
            facets = from.facets.map {
                Facet(
                    label = it.label,
                    key = it.key,
                    missing = it.missing.toInt(),
                    total = it.total.toInt(),
                    other = it.other.toInt(),
                    multiSelect = it.multiSelect,
                    terms = it.terms.map { term ->
                        Term(label = term.label, term = term.term, count = term.count, active = term.active)
                    },
                )
            },
        )
    }

    companion object {
        /**
         * The receiver is nullable. A null layout, or any constant other than the three listed,
         * falls to else, so DisplayOptions.articleLayout may end up null.
         */
        fun ArticleLayoutDTO?.mapLayout(): LayoutType? {
            return when (this) {
                ArticleLayoutDTO.GRID -> LayoutType.GRID
                ArticleLayoutDTO.LIST -> LayoutType.LIST
                ArticleLayoutDTO.SLIDER -> LayoutType.SLIDER
                else -> null
            }
        }
    }
}
