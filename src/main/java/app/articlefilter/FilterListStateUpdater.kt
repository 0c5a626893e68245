/*
 * Pushes a new FilterListState into the fragment binding's filter list view.
 */
package app.articlefilter

import filterlist.FilterListState

class FilterListStateUpdater(private val host: ArticleFilterFragment) {
    fun update(filterListState: FilterListState) {
        host.binding.filterList.filterListState = filterListState
    }
}
