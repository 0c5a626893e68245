/*
 * Provides the composable content of the review order fragment, invoked with a composer and an int
 * of flags. The kind 0 path collects the fragment view model's combined state and passes its
 * current value, along with action objects bound to the compose view and the fragment, to the
 * review order screen.
 */
package checkout2

import aa.Extensions

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView

import app.article.ViewAction

import app.ui.lambdas2.ReviewOrderStateAction

import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment

import app.theme.ThemeKt

import app.payment.ComposeViewAction

internal class ReviewOrderContentLambda(
    private val kind: Int,
    private val view: ComposeView,
    private val fragment: ReviewOrderFragment
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        renderContent(composer, i)
    }

    // Kind 0 draws the review screen, any other kind wraps it in the app theme
    private fun renderContent(composer: Composer, i: Int) {
        when (kind) {
            0 -> {
                // When the composer is skipping and the flag check on i passes, the group is
                // skipped and nothing below is recomposed.
                if ((i and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val viewModel = fragment.viewModel
                val screenState = Extensions.collectAsState(viewModel.combinedState, ReviewOrderLoading, null, composer, 2)
                // screenState is also given to ReviewOrderStateAction, so that action reads the
                // same current value the screen is drawn with.
                Extensions.ReviewOrderScreen(
                    screenState.value,
                    ComposeViewAction(view, 2),
                    ReviewOrderAction(fragment, 0),
                    ReviewOrderAction(fragment, 1),
                    ReviewOrderStateAction(view, fragment, screenState),
                    ComposeViewAction(view, 3),
                    ComposeViewAction(view, 4),
                    ReviewOrderAction(fragment, 2),
                    ViewAction(view, 1),
                    ReviewOrderFragmentAction(fragment, 2),
                    ReviewOrderFragmentAction(fragment, 0),
                    ReviewOrderFragmentAction(fragment, 1),
                    composer,
                    0,
                    0
                )
            }

            else -> {
                if ((i and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The theme's content is built from a kind 0 instance of this class, so the themed
                // path draws the same review screen.
                ThemeKt.AppTheme(
                    false,
                    h6.h_2.n(composer, -661079323, ReviewOrderContentLambda(0, view, fragment)),
                    composer,
                    48,
                    1
                )
            }
        }
    }
}
