package base

import app.articles2.DisplayOptions

/** The list's display options and filters are known: [activeFilters] holds the chosen labels by facet key. */
data class FilterDisplayEvent(val displayOptions: DisplayOptions, val activeFilters: Map<String, List<String>>)

/** The screen closes (its list needs a login that ended). */
object CloseEvent
