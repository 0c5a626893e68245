package app.ui.lambdas3

import androidx.compose.foundation.lazy.LazyListState
import selection.SelectionSource

fun syncState(current: LazyListState, attempt: AddAddressViewModel, source: SelectionSource) {
    // Does nothing while a scroll is in progress.
    if (!current.isScrollInProgress) {
        // Middle of the Int range, used when nothing is selected
        val value = source.current()?.index() ?: 1073741823
        // Throws ClassCastException unless the view model is an ErrorMessage.
        attempt as ErrorMessage
        attempt.index.intValue = value
    }
}
