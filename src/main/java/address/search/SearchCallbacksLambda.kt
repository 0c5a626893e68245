package address.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** Result and query-change callbacks handed to the search screen. */
internal class SearchCallbacksLambda(
    private val state: MutableState<Any?>,
    private val fragment: AddressSearchFragment,
    /** 0: search results arrived; otherwise: the query text changed. */
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null list counts as a failed search: results keep their last value and the UI
                // state gets SearchFailed.
                val list = value as List<*>?
                if (list != null) {
                    state.value = list
                } else {
                    fragment.viewModel.uiState.value = SearchFailed
                }
            }
            else -> {
                val textFieldValue = value as TextFieldValue
                val text = textFieldValue.text
                // An empty query never triggers a search.
                if (text.isNotEmpty()) {
                    // Only search again when the text of the query changed.
                    if ((state.value as TextFieldValue).text != text) {
                        fragment.viewModel.search(text)
                    }
                }
                // Stored on every change, even with empty text, so cursor and selection moves are
                // kept.
                state.value = textFieldValue
            }
        }
    }
}
