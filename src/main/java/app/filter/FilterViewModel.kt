package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import digital.riag.appsolution.models.request.ArticleRequestDTO
import filtermodel.FilterError
import filtermodel.FilterLoading
import filtermodel.FilterResult
import filtermodel.FilterUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Failure
import result.Success
import service.ArticleService
import vf.ArticleSearchViewModel
import vf.toFacet

/**
 * The filter of the search results: the facets for the searched term with the terms chosen in
 * [articleRequest] and how many articles they leave. Applying hands the request to the search.
 */
class FilterViewModel(
    private val articleService: ArticleService,
    private val search: ArticleSearchViewModel,
) : ViewModel() {

    /** The terms chosen here; the search keeps its own until they are applied. */
    var articleRequest: ArticleRequestDTO = search.request

    val uiState = MutableStateFlow<FilterUiState>(FilterLoading)

    /** The sort and the category the results are shown in (the search has neither). */
    val sort = MutableStateFlow<Enum<*>?>(null)
    val category = MutableStateFlow<String?>(null)

    init {
        reload()
    }

    suspend fun loadArticles(request: ArticleRequestDTO) {
        uiState.value = FilterLoading
        uiState.value = when (val result = articleService.search(search.term.value, 0, request)) {
            is Success -> FilterResult(
                result.value.facets.map { it.toFacet() },
                changed = request != search.request,
                count = result.value.total.toInt(),
            )
            is Failure -> FilterError(result.error)
        }
    }

    fun reload() {
        viewModelScope.launch { loadArticles(articleRequest) }
    }

    fun markFiltersChanged(changed: Boolean) {
        (uiState.value as? FilterResult)?.let { uiState.value = it.copy(changed = changed) }
    }

    /** The search shows the results for the chosen terms. */
    fun onApply() {
        search.request = articleRequest
        search.search(search.term.value)
    }

    /** Chooses no term in any facet. */
    fun resetFiltersAll() {
        articleRequest = ArticleRequestDTO()
        reload()
    }
}
