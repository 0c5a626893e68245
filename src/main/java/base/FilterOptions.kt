package base

import app.articles2.Facet

/** The facets an article list can be narrowed to, each one an option of the filter. */
data class FilterOptions(val options: List<Facet>)
