package filterlist

import app.articles2.Facet

/** The facets the filter list shows, each with its terms and whether they are chosen. */
data class FilterListState(val facets: List<Facet>)
