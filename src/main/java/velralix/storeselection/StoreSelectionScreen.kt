/*
 * Holds the screen state, three texts and seven callbacks, and forwards them unchanged to the
 * store selection screen composable.
 */
package velralix.storeselection

import androidx.compose.runtime.Composable

import velralix.VelraLixStoresModel

import text.LocalizedText

import app.flow.PaymentSheetContent

class StoreSelectionScreen(
    private val screenState: PaymentSheetContent<VelraLixStoresModel, String>,
    private val title: LocalizedText,
    private val action: LocalizedText,
    private val helpText: LocalizedText,
    private val successState: () -> Unit,
    private val onBackClick: () -> Unit,
    private val onTitleAction: () -> Unit,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onStoreClick: (String) -> Unit,
    private val onStoreInfoClick: (String) -> Unit,
) {
    @Composable
    fun RenderScreen() {
        // Arguments are passed by position, so their order must match the composable's parameters.
        // With five () -> Unit values and two (String) -> Unit values, a swap still compiles but
        // wires the wrong handler.
        velralix.storeselection.StoreSelectionScreen(
            screenState,
            title,
            action,
            helpText,
            successState,
            onBackClick,
            onTitleAction,
            onPrimaryAction,
            onSecondaryAction,
            onStoreClick,
            onStoreInfoClick
        )
    }
}
