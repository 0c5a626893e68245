/*
 * Page display settings; by default filters are shown and every other option is unset or empty.
 */
package app.articles2

data class DisplayOptions(
    val showFilters: Boolean = true,
    val initialSubcategoryTagCount: Int? = null,
    val articleLayout: LayoutType? = null,
    val availableSorting: List<Any> = emptyList(),
)
