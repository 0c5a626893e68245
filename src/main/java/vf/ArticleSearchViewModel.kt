package vf

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.articles2.Facet
import app.articles2.Term
import app.config.ConfigRepository
import digital.riag.appsolution.models.request.ArticleRequestDTO
import digital.riag.appsolution.models.response.FacetDTO
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Failure
import result.Success
import service.ArticleService

/**
 * The article search: the term the user types, the server's results for it and the facet filter
 * they are narrowed by.
 */
class ArticleSearchViewModel(
    private val articleService: ArticleService,
    private val configRepository: ConfigRepository,
) : ViewModel() {

    val term = mutableStateOf("")

    val state = MutableStateFlow<ArticleSearchState>(ArticleSearchState.Idle(null, emptyList()))

    /** The facet terms the results are narrowed to (set by the filter screen). */
    var request = ArticleRequestDTO()

    private var searchJob: Job? = null

    /** The term [request] was set for, kept when that search fails. */
    private var requestTerm: String? = null

    /** What shows before a search: the configured title and suggestions, once the config is loaded. */
    private var idle = ArticleSearchState.Idle(null, emptyList())

    init {
        viewModelScope.launch {
            val config = configRepository.fetchConfig(null)
            if (config is Success) {
                val search = config.value.articleSearch
                idle = ArticleSearchState.Idle(search?.title, search?.suggestions.orEmpty().map { it.toString() })
                if (state.value is ArticleSearchState.Idle) state.value = idle
            }
        }
    }

    /** Searches [term]; a new term cancels the search still running and starts unfiltered. */
    fun search(term: String) {
        if (term != requestTerm) request = ArticleRequestDTO()
        requestTerm = term
        searchJob?.cancel()
        if (term.isBlank()) {
            state.value = idle
            return
        }
        state.value = ArticleSearchState.Loading
        searchJob = viewModelScope.launch {
            state.value = when (val result = articleService.search(term, 0, request)) {
                is Success -> ArticleSearchState.Results(
                    term,
                    result.value.total.toInt(),
                    result.value.hits,
                    result.value.facets.map { it.toFacet() },
                )
                is Failure -> ArticleSearchState.Error(result.error)
            }
        }
    }

    /** Opens the details of the article [record] stands for. */
    fun setAlgoliaResultRecord(activity: Activity, record: AlgoliaResultRecord) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setClassName(activity.packageName, "digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity")
                .putExtra("SKU", record.sku),
        )
    }
}

/** A facet as the search sends it, in the app's model. */
fun FacetDTO.toFacet() = Facet(
    label, key, missing.toInt(), total.toInt(), other.toInt(), multiSelect,
    terms.map { Term(it.label, it.term, it.count, it.active) },
)
