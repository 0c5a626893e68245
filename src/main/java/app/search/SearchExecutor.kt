/*
 * Runs a paged search, with each search passing the current page to searchAction, then moving to
 * the page from nextPage and reporting it.
 */
package app.search

import results.SearchResult

class SearchExecutor(
    private val startIndex: Int,
    private val setLoading: (Boolean) -> Unit,
    private val searchAction: (String, Int) -> SearchResult,
    private val nextPage: () -> Int,
    private val onPageChanged: (Int) -> Unit
) {
    private var currentPage = startIndex

    fun search(query: String): SearchResult {
        setLoading(true)
        // The finally clears loading even when searchAction throws. In that case the page does not
        // advance.
        try {
            val result = searchAction(query, currentPage)
            currentPage = nextPage()
            onPageChanged(currentPage)
            return result
        } finally {
            setLoading(false)
        }
    }
}
