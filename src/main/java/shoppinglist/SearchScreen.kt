package shoppinglist

import address.search.AddressSearchUiState
import address.search.SearchFailed
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.address.PlaceSuggestion
import at.billa.international.czech.R

/**
 * The address search: the query field, then the suggestions, each chosen by a tap ([onAction]). The suggestions
 * of a finished search are handed to [onResults], which keeps them in [results]; a failed search hands an empty
 * list, then null.
 */
@Composable
fun SearchScreen(
    textFieldValue: TextFieldValue,
    state: AddressSearchUiState,
    results: List<*>,
    onResults: (Any?) -> Unit,
    onQueryChange: (Any?) -> Unit,
    onAction: (Any?) -> Unit,
) {
    LaunchedEffect(state) {
        if (state is AddressSearchUiState.Results) {
            // A failed search first clears the earlier suggestions, then is reported as failed.
            if (state.places == null) onResults(emptyList<PlaceSuggestion>())
            onResults(state.places)
        }
    }
    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = { onQueryChange(it) },
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("address_query"),
            placeholder = { Text(stringResource(R.string.Address_DeliveryAddress_SearchPlaceholder)) },
            singleLine = true,
        )
        if (state is SearchFailed) {
            Text(stringResource(R.string.error_short_unknown), Modifier.padding(16.dp))
        }
        LazyColumn {
            items(results.filterIsInstance<PlaceSuggestion>()) { place ->
                Column(Modifier.fillMaxWidth().clickable { onAction(place) }.padding(16.dp)) {
                    Text(place.primaryPart)
                    Text(place.secondaryPart)
                }
                Divider()
            }
        }
    }
}
