/*
 * Builds the fragment's search screen; kind 0 draws it and any other kind wraps a kind-0 instance
 * in AppTheme. The view model's state drives the screen, while SearchCallbacksLambda updates the
 * remembered query text and result list. Choosing a place resolves it through the view model and
 * passes the geocode to returnAddress.
 */
package address.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.address.PlaceSuggestion
import app.theme.AppTheme
import shoppinglist.SearchScreen

/** Content set on the fragment's ComposeView. */
internal class SearchContentLambda(
    private val fragment: AddressSearchFragment,
    private val queryExtra: String,
    /** 0: the search screen itself; otherwise: the screen wrapped in the app theme. */
    private val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val state = fragment.viewModel.state.collectAsState().value
                // The query starts with the cursor after its last character, so for "Main" both
                // ends of the range are 4; remember keeps typed text across recompositions.
                val text = remember {
                    mutableStateOf<Any?>(
                        TextFieldValue(queryExtra, TextRange(queryExtra.length, queryExtra.length))
                    )
                }
                val results = remember { mutableStateOf<Any?>(emptyList<Any>()) }
                SearchScreen(
                    text.value as TextFieldValue,
                    state,
                    results.value as List<*>,
                    SearchCallbacksLambda(results, fragment, 0),
                    SearchCallbacksLambda(text, fragment, 1),
                    { place -> fragment.viewModel.choose(place as PlaceSuggestion) { fragment.returnAddress(it) } },
                )
            }
            else -> AppTheme { SearchContentLambda(fragment, queryExtra, 0).Content() }
        }
    }
}
