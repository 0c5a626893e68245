/*
 * Builds the store selection UI. Kind 0 collects the view model's UI state and passes it, with the
 * fragment's texts and the callback objects, to the screen composable; any other kind wraps kind 0
 * in AppTheme.
 */
package velralix.storeselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

import app.text.TextData

import app.theme.AppTheme

import app.flow.LoadingState

class StoreSelectionContent(
    private val fragment: VelraLixStoreSelectionFragment,
    private val kind: Int,
) {
    @Composable
    fun RenderContent() {
        when (kind) {
            0 -> {
                // Until uiState first emits, the screen receives LoadingState.INSTANCE as its
                // state.
                val state = fragment.viewModel.uiState.collectAsState(LoadingState.INSTANCE).value

                // Null fragment texts become empty strings, so the screen always gets a TextData.
                val title = TextData(fragment.title.orEmpty())
                val action = TextData(fragment.actionButtonText.orEmpty())
                val helpText = TextData(fragment.subtext.orEmpty())

                // Each callback kind maps to one screen event: 0 clears the search result, 1 saves
                // the selection, 2 loads the stores again, 3 goes back.
                velralix.storeselection.StoreSelectionScreen(
                    screenState = state,
                    title = title,
                    action = action,
                    helpText = helpText,

                    onClearSearch = FragmentCallbacks(fragment, 0),
                    onSave = FragmentCallbacks(fragment, 1),
                    onRetry = FragmentCallbacks(fragment, 2),
                    onBack = FragmentCallbacks(fragment, 3),

                    onStoreClick = StoreSelectionCallbacks(fragment, 0),
                    onStoreInfoClick = StoreSelectionCallbacks(fragment, 1)
                )
            }

            else -> {
                // Any nonzero kind applies the theme once, then hands the content to a fresh kind
                // 0 instance.
                AppTheme {
                    StoreSelectionContent(fragment, 0).RenderContent()
                }
            }
        }
    }
}
