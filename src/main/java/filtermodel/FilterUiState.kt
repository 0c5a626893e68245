package filtermodel

import app.articles2.Facet
import errors.ApiError

/** What the article filter shows: loading, the facets with the count they give, or the error. */
sealed class FilterUiState

object FilterLoading : FilterUiState()

/** The facets with their terms; [count] articles match the chosen terms; [changed] once they differ from the applied ones. */
data class FilterResult(val facets: List<Facet>, val changed: Boolean, val count: Int) : FilterUiState()

data class FilterError(val error: ApiError) : FilterUiState()
