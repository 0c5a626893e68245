package storefinder

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.flow.Success
import cells.StoreCell
import mapping.toStoreCellItem

/**
 * The list sheet: the stores of the last load as shown on the map, in the order they came. A tap
 * selects the store; the list returns to its top whenever the sheet is fully expanded.
 */
@Composable
fun StoreList(viewModel: StoreFinderViewModel) {
    val state by viewModel.selectionState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    LaunchedEffect(Unit) {
        viewModel.listExpanded.collect { StoreLoadCoroutine(listState).invoke(Unit) }
    }
    val model = (state as? Success<*>)?.data as StoreFinderUiModel? ?: return
    MaterialTheme {
        LazyColumn(state = listState) {
            items(model.storeUiModels, key = { it.store.storeId }) { storeModel ->
                StoreCell(
                    item = storeModel.store.toStoreCellItem(),
                    enabled = !storeModel.store.isTemporaryClosed(),
                    onClick = { viewModel.selectStore(storeModel) },
                )
            }
        }
    }
}

/** The store's own cell at the top of its details. */
@Composable
fun StoreDetailContent(store: store.Store) {
    MaterialTheme {
        StoreCell(item = store.toStoreCellItem(), enabled = !store.isTemporaryClosed())
    }
}
