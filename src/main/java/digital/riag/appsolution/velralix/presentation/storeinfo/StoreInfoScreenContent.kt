/*
 * Collects the stores view model's UI state and picks the store whose id matches, then lays out
 * its address, optional note and opening-time rows; until such a store is found it shows a centred
 * spinner.
 */
package digital.riag.appsolution.velralix.presentation.storeinfo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flow.LoadingState
import app.flow.SuccessState
import app.saving.StoresViewModel
import app.theme.AppTheme
import at.billa.international.czech.R
import velralix.VelraLixStoresModel

/** The info of the click-and-collect store [storeId] from the stores the picker loaded: its address, note and opening times. */
@Composable
fun StoreInfoScreenContent(viewModel: StoresViewModel, storeId: String) {
    // Collection starts from LoadingState, so the first frame shows the spinner even before the
    // flow emits.
    val state = viewModel.uiState.collectAsState(LoadingState.INSTANCE).value
    // Any state other than SuccessState, null data, a null stores list or an id not in the list
    // gives null; with duplicate ids the first match wins.
    val store = ((state as? SuccessState)?.data as VelraLixStoresModel?)?.stores?.firstOrNull { it.id == storeId }
    AppTheme {
        // A null store also covers an unknown id, so such an id keeps the spinner on screen even
        // after loading has ended.
        if (store == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            Column(Modifier.fillMaxSize().padding(16.dp).testTag("velraLixStoreInfo")) {
                Text(store.street, style = MaterialTheme.typography.h6)
                Text("${store.zip} ${store.city}")
                // The note line is left out entirely when additionalInfo is null.
                store.additionalInfo?.let { Text(it, Modifier.padding(top = 8.dp)) }
                Text(stringResource(R.string.StoreInfo_OpeningTimes), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.subtitle1)
                // One row per opening-time entry, in list order; an empty list shows only the
                // heading.
                store.openingTimes.forEach {
                    Row(Modifier.fillMaxWidth()) {
                        // weight(1f) gives the day all the width the times leave, so the times sit
                        // at the row's end.
                        Text(it.dayOfWeek, Modifier.weight(1f))
                        Text("${it.opens} - ${it.closes}")
                    }
                }
            }
        }
    }
}
