/*
 * Dispatches filter-screen actions for ArticleFilterFragment by an integer kind fixed at
 * construction. Kind 0 takes a facet key and term, recomputes the selected facets from the current
 * FilterResult and starts an article load. Every other kind expects a View and goes through
 * handleClick, which switches on kind again to reload, or to track the apply event and navigate
 * back.
 */
package app.articlefilter

import android.view.View
import analytics.CartArticle
import androidx.lifecycle.viewModelScope
import digital.riag.appsolution.models.request.ArticleRequestDTO
import digital.riag.appsolution.models.request.FacetRequestDTO
import filtermodel.FilterResult
import kotlinx.coroutines.launch

/**
 * Fragment-receiver lambdas of [ArticleFilterFragment], lifted to standalone functions.
 */
class FilterActionHandler(val host: ArticleFilterFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The argument must be a Pair of facet key and term; any other type fails the
                // cast.
                val (selectedFacetKey, selectedTerm) = arg as Pair<String, String>
                val viewModel = host.viewModel
                // When the state is not a FilterResult, such as loading or error, updatedFacets is
                // null and the click does nothing.
                val filterResult = viewModel.uiState.value as? FilterResult

                val updatedFacets = filterResult?.facets?.let { facets ->
                    facets.map { currentFacet ->
                        // The clicked term flips its active state, all other terms keep theirs
                        val selectedFacetTerms = currentFacet.terms.filter { term ->
                            if (selectedFacetKey == currentFacet.key && selectedTerm == term.term) !term.active else term.active
                        }
                        // Facets left with no active term are dropped; for example, clicking the
                        // only active term of a facet removes that facet from the request.
                        if (selectedFacetTerms.isEmpty()) {
                            null
                        } else {
                            FacetRequestDTO(
                                currentFacet.key,
                                selectedFacetTerms.map { term -> term.term }
                            )
                        }
                    }.filterNotNull()
                }

                updatedFacets?.let { items ->
                    val selectedFacets = items
                    val articleRequestDTO = ArticleRequestDTO(selectedFacets)
                    viewModel.articleRequest = articleRequestDTO
                    viewModel.viewModelScope.launch {
                        viewModel.loadArticles(articleRequestDTO)
                    }
                }
            }
            1 -> handleClick(arg as View)
            2 -> handleClick(arg as View)
            else -> handleClick(arg as View)
        }
    }

    fun handleClick(view: View) {
        when (kind) {
            1 -> {
                host.viewModel.reload()
            }
            2 -> {
                // Kind 2 clears the changed flag before leaving, while the else branch leaves the
                // flag as it is.
                host.viewModel.markFiltersChanged(false)
                host.sendTrackingEvent(CartArticle.ApplyFilter, null)
                host.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                host.sendTrackingEvent(CartArticle.ApplyFilter, null)
                host.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
