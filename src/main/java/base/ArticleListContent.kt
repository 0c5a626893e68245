/*
 * Draws an article list from its UI state: a spinner while loading, an error text with a retry
 * button, or a lazy column of articles keyed by SKU. The filter row shows only when active filters
 * are passed. Paging is driven by composition: composing the last row calls loadMore, and the
 * caller decides whether a further page is due.
 */
package base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import at.billa.international.czech.R

/**
 * An article list: the chosen filter with the button that changes it, then the articles; reaching
 * the last one loads the next page.
 */
@Composable
fun ArticleListContent(
    state: ArticleListUiState,
    activeFilters: Map<String, List<String>>?,
    openFilter: () -> Unit,
    loadMore: () -> Unit,
    retry: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // A null map hides the row; an empty map shows the button beside an empty text.
        if (activeFilters != null) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Labels of all facets are joined with ", ", e.g. {brand: [A, B], size: [1l]}
                // shows "A, B, 1l".
                Text(activeFilters.values.flatten().joinToString(), Modifier.weight(1f))
                TextButton(onClick = openFilter) { Text(stringResource(R.string.ArticleList_FilterTitle)) }
            }
        }
        when (state) {
            ArticleListUiState.Loading -> CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))

            is ArticleListUiState.Error -> Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.ArticleList_LoadingError))
                Button(onClick = retry) { Text(stringResource(R.string.ArticlePage_LoadingErrorRetryButtonLabel)) }
            }

            is ArticleListUiState.Loaded -> LazyColumn {
                // SKUs must be unique, as LazyColumn rejects duplicate keys. The load effect is
                // keyed by list size, so it fires once per size: an appended page's new last row
                // triggers again, recomposing the same list does not.
                itemsIndexed(state.articles, key = { _, article -> article.sku }) { index, article ->
                    if (index == state.articles.lastIndex) LaunchedEffect(state.articles.size) { loadMore() }
                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(article.name)
                        // listOfNotNull drops a null brand or price amount.
                        listOfNotNull(article.brand, article.price.amount).forEach { Text(it) }
                    }
                    Divider()
                }
                if (state.loadingMore) {
                    item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                }
            }
        }
    }
}
