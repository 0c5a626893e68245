package address.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import shoppinglist.SearchContent
import shoppinglist.SearchScreen

/** Renders the search content or the whole search screen; [kind] selects which. */
internal class SearchBodyLambda(
    /** 0: the search content; otherwise: the search screen. */
    private val kind: Int,
    private val state: AddressSearchUiState,
    private val textFieldValue: TextFieldValue,
    private val results: List<*>,
    private val onResults: (Any?) -> Unit,
    private val onQueryChange: (Any?) -> Unit,
    private val onAction: (Any?) -> Unit,
) {
    @Composable
    fun Content() {
        // Both branches take the same arguments in the same order, so kind alone decides between
        // the content and the full screen.
        when (kind) {
            0 -> SearchContent(textFieldValue, state, results, onResults, onQueryChange, onAction)
            else -> SearchScreen(textFieldValue, state, results, onResults, onQueryChange, onAction)
        }
    }
}
