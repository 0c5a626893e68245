/*
 * Renders one store as a themed cell, disabled while the store reports a temporary closure.
 */
package storefinder

import androidx.compose.runtime.Composable
import cells.StoreCell
import mapping.toStoreCellItem
import store.Store
import app.theme.AppTheme

@Composable
fun renderContent(store: Store) {
    AppTheme {
        StoreCell(item = store.toStoreCellItem(), enabled = !store.isTemporaryClosed())
    }
}
