/*
 * Builds the detail screen's Compose content. Kind 1 wraps kind 0 in `AppTheme`, and kind 0 reads
 * the view model's state and wires each screen callback to a kind-specific lambda.
 */
package app.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.theme.AppTheme

class ArticleContentLambda(val fragment: ArticleDetailFragment, val view: ComposeView, val kind: Int) {
    @Composable operator fun invoke(): Unit = when (kind) {
        0 -> {
            // `collectAsState` recomposes this content each time `uiState` emits a new value.
            val state = fragment.viewModel.uiState.collectAsState().value
            // Callbacks passed, in order: shopping list add, cart update, fullscreen image,
            // favorite toggle, and a retry that reloads the article.
            ArticleDetailScreen(
                state,
                false,
                fragment.viewModel.scaffoldState,
                ArticleActionLambda(fragment, 0),
                ArticleActionLambda(fragment, 1),
                ArticleNavigationLambda(view, 0),
                ArticleActionLambda(fragment, 2),
                ViewModelFactoryLambda(fragment, 0),
            )
        }

        else -> AppTheme { ArticleContentLambda(fragment, view, 0)() }
    }
}
