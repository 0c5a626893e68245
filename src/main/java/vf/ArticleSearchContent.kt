/*
 * Draws the article search from a state the caller owns. The field writes each edit into
 * searchTerm and passes it to search, and the state picks what appears below the field. Tapping a
 * suggestion goes through the same path as typing, so it both fills the field and searches. In
 * Results, each row hands its record to setAlgoliaResultRecord.
 */
package vf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import at.billa.international.czech.R

/**
 * The search screen: the search field, then the configured suggestions, the results or the error.
 * Each change of the text searches it; a result row opens that article.
 */
@Composable
fun ArticleSearchContent(
    searchTerm: MutableState<String>,
    state: ArticleSearchState,
    setAlgoliaResultRecord: (AlgoliaResultRecord) -> Unit,
    search: (String) -> Unit = {},
    openFilter: (() -> Unit)? = null,
) {
    // The text is stored before search runs, so the field keeps what was typed while the search is
    // in flight; typing and tapping a suggestion both come through here.
    val onSearch = { text: String -> searchTerm.value = text; search(text) }
    Column(Modifier.fillMaxSize()) {
        TextField(
            value = searchTerm.value,
            onValueChange = onSearch,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            placeholder = { Text(stringResource(R.string.ArticleSearch_Hint)) },
            singleLine = true,
        )
        when (state) {
            is ArticleSearchState.Idle -> Column(Modifier.padding(16.dp)) {
                state.title?.let { Text(it) }
                state.suggestions.forEach { suggestion ->
                    Text(suggestion, Modifier.fillMaxWidth().clickable { onSearch(suggestion) }.padding(vertical = 12.dp))
                }
            }

            // Loading is an object, so it is matched by equality rather than with is.
            ArticleSearchState.Loading -> CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))

            is ArticleSearchState.Error -> Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.ArticleSearch_Error))
                // Retry searches the field's current text again, since Error carries no query of
                // its own.
                Button(onClick = { search(searchTerm.value) }) { Text(stringResource(R.string.ArticlePage_LoadingErrorRetryButtonLabel)) }
            }

            is ArticleSearchState.Results -> {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.ArticleSearch_ResultCount, state.total), Modifier.weight(1f))
                    // The filter button appears only when the caller passes openFilter and the
                    // results carry at least one facet; with no facets there is nothing to narrow.
                    if (openFilter != null && state.facets.isNotEmpty()) {
                        TextButton(onClick = openFilter) { Text(stringResource(R.string.ArticleList_FilterTitle)) }
                    }
                }
                // An empty result still shows the count row above this message, with 0, and the
                // list below stays empty.
                if (state.records.isEmpty()) {
                    Text(stringResource(R.string.ArticleSearch_NoResults, state.query), Modifier.padding(16.dp))
                }
                LazyColumn {
                    // Rows are keyed by objectID, so each row's composition follows its record
                    // when the list changes; lazy list keys must be unique within one result.
                    items(state.records, key = { it.objectID }) { record ->
                        Column(Modifier.fillMaxWidth().clickable { setAlgoliaResultRecord(record) }.padding(16.dp)) {
                            Text(record.name)
                            // Brand and price each get their own line only when present; with both
                            // null the row shows only the name.
                            listOfNotNull(record.brand, record.price).forEach { Text(it) }
                        }
                        Divider()
                    }
                }
            }
        }
    }
}
