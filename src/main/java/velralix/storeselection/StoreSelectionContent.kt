package velralix.storeselection

import actions.ActionLambda

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

import text.TextData

import app.theme.AppTheme

import app.flow.LoadingState

class StoreSelectionContent(
    private val fragment: VelraLixStoreSelectionFragment,
    private val kind: Int,
) {
    @Composable
    fun RenderContent() {
        // Kind 0 renders the screen itself; other kinds wrap kind 0 in AppTheme, so only the outer
        // instance applies the theme.
        when (kind) {
            0 -> {
                // Starts from LoadingState until the first uiState emission arrives.
                val state = fragment.viewModel.uiState.collectAsState(LoadingState).value

                val title = TextData(fragment.title)
                val action = TextData(fragment.actionButtonText)
                val helpText = TextData(fragment.subtext)

                // Each callback kind maps to one screen event: 0 back, 1 title, 2 primary, 3
                // secondary action.
                velralix.storeselection.StoreSelectionScreen(
                    screenState = state,
                    title = title,
                    action = action,
                    helpText = helpText,
                    successState = ActionLambda(12, fragment, state),

                    onBackClick = FragmentCallbacks(fragment, 0),
                    onTitleAction = FragmentCallbacks(fragment, 1),
                    onPrimaryAction = FragmentCallbacks(fragment, 2),
                    onSecondaryAction = FragmentCallbacks(fragment, 3),

                    onStoreClick = StoreSelectionCallbacks(fragment, 0),
                    onStoreInfoClick = StoreSelectionCallbacks(fragment, 1)
                )
            }

            else -> {
                AppTheme {
                    StoreSelectionContent(fragment, 0).RenderContent()
                }
            }
        }
    }
}
