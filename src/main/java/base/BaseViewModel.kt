package base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.articles2.ArticlePageResponse
import app.articles2.DisplayOptions
import app.articles2.Facet
import app.articles2.SortOption
import app.model.Article
import app.state.FlowHolder
import cart.CartStateHolder
import digital.riag.appsolution.models.request.ArticleRequestDTO
import digital.riag.appsolution.models.request.FacetRequestDTO
import errors.ApiError
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paging.PagingSourceAdapter
import result.Failure
import result.Result2
import result.Success
import shoppinglist.ShoppingListRepository

/**
 * An article list loaded a page at a time: [fetchProducts] gives the list's display options and
 * facets (the filter's options), [createPagingSource] its pages for the current [articleRequest].
 */
abstract class BaseViewModel(
    val shoppingListRepo: ShoppingListRepository,
    val cartManager: CartStateHolder,
    val favoritesManager: FlowHolder,
    application: Application,
    private val pageId: String?,
    private val pageTitle: String?,
) : AndroidViewModel(application) {

    /** One-off events for the screen: FilterDisplayEvent, CloseEvent. */
    val events = Channel<Any>(Channel.UNLIMITED)

    val state = MutableStateFlow<ArticleListUiState>(ArticleListUiState.Loading)

    var articleRequest = ArticleRequestDTO()

    val currentSort = MutableStateFlow<SortOption?>(null)

    var filters = FilterOptions(emptyList())

    var loadJob: Job? = null

    /** The last page loaded. */
    private var page = 0

    open val isSortable: Boolean get() = true

    abstract suspend fun fetchProducts(first: String?, second: String?): Any

    abstract fun createPagingSource(page: Int?): PagingSourceAdapter

    open fun showDisplayOptions(displayOptions: DisplayOptions, sortKey: String?, activeFilters: Map<String, List<String>>) {}

    open fun onLoginChanged(loggedIn: Boolean) = reload()

    /** The chosen term labels by facet key, for the facets with a chosen term. */
    open fun buildActiveFilters(facets: List<Facet>): Map<String, List<String>> =
        facets.associate { facet -> facet.key to facet.terms.filter { it.active }.map { it.label } }.filterValues { it.isNotEmpty() }

    /** Loads the filter's options and the first page again. */
    fun reload() {
        loadJob?.cancel()
        state.value = ArticleListUiState.Loading
        page = 0
        loadJob = viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val options = fetchProducts(pageId, pageTitle) as Result2<ApiError, ArticlePageResponse>
            if (options is Success) {
                filters = FilterOptions(options.value.facets)
                showDisplayOptions(options.value.displayOptions, currentSort.value?.name, buildActiveFilters(options.value.facets))
            }
            state.value = when (val page = createPagingSource(0).load()) {
                is Success -> ArticleListUiState.Loaded(page.value.title, page.value.total, page.value.articles(), false)
                is Failure -> ArticleListUiState.Error(page.error)
            }
        }
    }

    /** Appends the next page, while there is one and none is loading. */
    fun loadNextPage() {
        val loaded = state.value as? ArticleListUiState.Loaded ?: return
        if (loaded.loadingMore || loaded.articles.size >= loaded.total || loadJob?.isActive == true) return
        state.value = loaded.copy(loadingMore = true)
        loadJob = viewModelScope.launch {
            state.value = when (val next = createPagingSource(page + 1).load()) {
                is Success -> loaded.copy(articles = loaded.articles + next.value.articles(), loadingMore = false).also { page++ }
                is Failure -> loaded.copy(loadingMore = false)
            }
        }
    }

    /** The list shows the articles of the [facets] chosen in the filter. */
    fun prepareFilters(facets: MutableList<Facet>) {
        articleRequest = ArticleRequestDTO(facets.map { facet -> FacetRequestDTO(facet.key, facet.terms.map { it.term }) })
        reload()
    }

    fun clearFilters() {
        articleRequest = ArticleRequestDTO()
        reload()
    }

    private fun ArticlePageResponse.articles(): List<Article> = subcategories.flatMap { it.articles }.filterIsInstance<Article>()
}
