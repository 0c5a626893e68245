/*
 * Picks the article detail body from the current `ArticleState`, inside a `Box` padded by the
 * scaffold's inner padding. A success state shows the full content with every callback. Loading
 * shows an indicator. An error shows a network or a generic error screen, each with a retry. A
 * missing article shows a fixed status message. Any other state draws nothing inside the padded
 * box.
 */
package app.article

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cart.QuantityUpdate
import app.model.Article
import app.text.FormattedText
import androidx.compose.material.ScaffoldState
import app.ui.lambdas3.StatusInfo
import at.billa.international.czech.R
import errors.NetworkError

@Composable
internal fun ArticleDetailContent(
    innerPadding: PaddingValues,
    state: ArticleState, scaffoldState: ScaffoldState, showLabels: Boolean,
    isTablet: Boolean, onAddToShoppingList: (Article, QuantityUpdate) -> Unit, onAddToCart: (Article, QuantityUpdate) -> Unit, onImageClick: (String) -> Unit,
    onFavoriteChanged: (Boolean, String) -> Unit, onRetry: () -> Unit,
) {
    Box( Modifier.padding(innerPadding) ) {
        when (state) {
            is SuccessState -> SuccessContent(state, scaffoldState, showLabels, isTablet, onAddToShoppingList, onAddToCart, onImageClick, onFavoriteChanged)
            is Loading -> LoadingIndicator(true)
            is ErrorState -> if (state.error is NetworkError) {
                // `remember(onRetry)` keeps one wrapper lambda across recompositions and makes a
                // new one only when `onRetry` changes.
                ErrorScreen(NetworkErrorContent(remember(onRetry) { { onRetry() } }))
            } else {
                ErrorScreen(GenericErrorContent(remember(onRetry) { { onRetry() } }))
            }
            is ArticleNotFound -> ErrorScreen( StatusInfo(
                title = FormattedText( R.string.Article_NoSkuFound_Title),
                message = FormattedText( R.string.Article_NoSkuFound_Subtitle),
                image = 2131230852,
            ) )
            else -> Unit
        }
    }
}
