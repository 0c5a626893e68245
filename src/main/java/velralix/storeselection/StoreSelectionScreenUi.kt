/*
 * Lays out a back button and title, then the help text, then one of three bodies chosen by
 * screenState: SuccessState shows the store list, ErrorState shows a message with a retry, and any
 * other state shows a centred spinner. The selection is not held here: a row tap only reports the
 * store id through onStoreClick, and a row shows as selected when its id equals the model's
 * temporarySelectedStoreId.
 */
package velralix.storeselection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flow.ErrorState
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.text.TextData
import at.billa.international.czech.R
import errors.NetworkError
import velralix.VelraLixStoresModel

/**
 * The click-and-collect store picker: the stores (nearest first once the user's location is known), the
 * chosen one marked, each with a button to its info, and the button that saves the choice; while loading a
 * progress indicator, after a failed load the error with a retry.
 */
@Composable
fun StoreSelectionScreen(
    screenState: PaymentSheetContent,
    title: TextData,
    action: TextData,
    helpText: TextData,
    onClearSearch: () -> Any,
    onSave: () -> Any,
    onRetry: () -> Any,
    onBack: () -> Any,
    onStoreClick: (String) -> Unit,
    onStoreInfoClick: (String) -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The test tags are the handles that UI tests use to find these nodes.
            TextButton(onClick = { onBack() }, modifier = Modifier.testTag("velraLixBack")) { Text("<") }
            Text(title.text, style = MaterialTheme.typography.h6)
        }
        Text(helpText.text, Modifier.padding(vertical = 8.dp))
        when (screenState) {
            is SuccessState -> {
                // The cast expects a VelraLixStoresModel, so any other data throws
                // ClassCastException.
                val model = screenState.data as VelraLixStoresModel
                // When a search result exists, a button labelled with its second value and an ✕
                // calls onClearSearch.
                model.searchResult?.let { result ->
                    TextButton(onClick = { onClearSearch() }) { Text("${result.second} ✕") }
                }
                // weight(1f) gives the list the space left between the header and the save button,
                // so the button stays on screen; verticalScroll composes every store at once.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    model.stores.forEach { store ->
                        val selected = store.id == model.temporarySelectedStoreId
                        // selectable makes the whole row the click target and exposes its selected
                        // state.
                        Row(
                            Modifier.fillMaxWidth().testTag("velraLixItem")
                                .selectable(selected = selected, onClick = { onStoreClick(store.id) }),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // onClick is null, so the radio button only shows the state and leaves
                            // clicks to the row.
                            RadioButton(selected = selected, onClick = null)
                            Column(Modifier.weight(1f)) {
                                Text(store.street)
                                Text("${store.zip} ${store.city}")
                            }
                            // The distance is shown only when it is known, formatted into the
                            // resource string.
                            store.distance?.let { Text(stringResource(R.string.StoreSelection_Distance, it)) }
                            // The info button is its own click target inside the row and reports
                            // the same store id.
                            TextButton(onClick = { onStoreInfoClick(store.id) }, modifier = Modifier.testTag("velraLixInfo")) {
                                Text("i")
                            }
                        }
                    }
                }
                // Enabled only when a store is chosen and no update is running, which blocks
                // repeated saves; for example, id "42" chosen while isUpdating is true leaves the
                // button disabled.
                Button(
                    onClick = { onSave() },
                    enabled = model.temporarySelectedStoreId != null && !screenState.isUpdating,
                    modifier = Modifier.fillMaxWidth().testTag("velraLixSave"),
                ) {
                    Text(action.text)
                }
            }
            is ErrorState -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // A NetworkError gets the offline message, and every other error gets the generic
                // one.
                val message = if (screenState.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown
                Text(stringResource(message), Modifier.testTag("velraLixError"))
                Button(onClick = { onRetry() }, modifier = Modifier.testTag("velraLixRetry")) {
                    Text(stringResource(R.string.error_retry))
                }
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
