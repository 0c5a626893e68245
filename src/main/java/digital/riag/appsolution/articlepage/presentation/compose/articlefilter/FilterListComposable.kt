/*
 * Draws the filter facets as one lazy list: a heading per facet, a checkbox row per term, and an
 * optional show more/less button. Which facets are opened is held in a remembered map keyed by
 * facet key. Every term click and every button click goes out through the callbacks, so the chosen
 * filters themselves stay with the caller.
 */
package digital.riag.appsolution.articlepage.presentation.compose.articlefilter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import at.billa.international.czech.R
import filterlist.FilterListState

/** Terms a collapsed facet shows before "show more". */
private const val COLLAPSED_TERM_COUNT = 5

/**
 * The facets with their terms, each term checked when chosen; a click on a term sends (facet key,
 * term). With [collapseFilters] a long facet shows its first terms and a button that shows all or
 * fewer again.
 */
@Composable
fun FilterListComposable(
    filterListState: FilterListState?,
    onTermClick: (Pair<String, String>) -> Unit,
    collapseFilters: Boolean,
    trackShowMoreLessEvent: (Boolean, String) -> Unit,
) {
    // Survives recomposition; a facet missing from the map counts as collapsed.
    val expanded = remember { mutableStateMapOf<String, Boolean>() }
    LazyColumn(Modifier.fillMaxWidth()) {
        // A null state or null facets gives an empty list.
        filterListState?.facets?.forEach { facet ->
            item(key = facet.key) { Text(facet.label, Modifier.padding(16.dp, 12.dp, 16.dp, 4.dp)) }
            // A facet is open when collapsing is off, or when its key is set to true in expanded.
            val open = !collapseFilters || expanded[facet.key] == true
            // For example, a collapsed facet with 8 terms shows its first 5.
            val shown = if (open) facet.terms else facet.terms.take(COLLAPSED_TERM_COUNT)
            shown.forEach { term ->
                item(key = facet.key + "/" + term.term) {
                    Row(
                        Modifier.fillMaxWidth().clickable { onTermClick(facet.key to term.term) }.padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null onCheckedChange leaves the tap to the row's clickable, so the
                        // whole row is one target.
                        Checkbox(checked = term.active, onCheckedChange = null)
                        // A count, where present, follows the label, e.g. "Organic (12)".
                        Text(term.count?.let { "${term.label} ($it)" } ?: term.label)
                    }
                }
            }
            // The button appears only above 5 terms; a facet of exactly 5 shows them all with no
            // button.
            if (collapseFilters && facet.terms.size > COLLAPSED_TERM_COUNT) {
                // The button flips the facet's entry and reports the new state; for an 8-term
                // facet a first click sends (true, key) and shows all 8.
                item(key = facet.key + "/more") {
                    TextButton(onClick = {
                        expanded[facet.key] = !open
                        trackShowMoreLessEvent(!open, facet.key)
                    }) {
                        Text(stringResource(if (open) R.string.ArticleInformation_ShowLessButton else R.string.ArticleInformation_ShowMoreButton))
                    }
                }
            }
        }
    }
}
