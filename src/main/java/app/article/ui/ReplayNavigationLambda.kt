/*
 * Renders a navigation control chosen by kind, with every branch wired to the same onAction
 * callback. Kinds 0, 4 and 7 draw a bare back-arrow icon button with no content description. Kinds
 * 1 and 5 use DetailTopBar, and kinds 2, 3 and 6 use TopBar, each with a title from string
 * resources except kind 2, which passes an empty title. Any other kind builds an extended floating
 * action button.
 */
package app.article.ui

import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.AppComponents
import app.backhandler.TextLabelLambda
import app.theme.AppTheme
import at.billa.international.czech.R

class ReplayNavigationLambda(
    private val kind: Int,
    private val onAction: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            // Wrapping onAction in a lambda here, or passing it directly as in kind 4, calls it
            // once per click either way.
            0 -> IconButton(onClick = { onAction() }) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            1 -> AppComponents.DetailTopBar(
                title = stringResource(id = R.string.Checkout_Review_CartDetailsTitle),
                onAction = onAction
            )
            2 -> AppComponents.TopBar(
                title = "",
                onAction = onAction
            )
            3 -> AppComponents.TopBar(
                title = stringResource(id = R.string.Checkout_Review_ReviewOrderTitle),
                onAction = onAction
            )
            4 -> IconButton(onClick = onAction) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            5 -> AppComponents.DetailTopBar(
                title = stringResource(id = R.string.map_storeDetail_pageTitle),
                onAction = onAction
            )
            6 -> AppComponents.TopBar(
                title = stringResource(id = R.string.GiftCard_Page_Name),
                onAction = onAction
            )
            7 -> IconButton(onClick = { onAction() }) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            else -> {
                // Title and colors are resolved once and captured by the slot lambdas below, and
                // TextLabelLambda gets the same title with 7 for the text slot and 8 for the icon
                // slot.
                val title = stringResource(id = R.string.ShoppingList_OpenCategories)
                val backgroundColor = MaterialTheme.colors.k()
                val contentColor = AppTheme.colors.onHighlight
                ExtendedFloatingActionButton(
                    text = { TextLabelLambda(title, 7)() },
                    onClick = { onAction() },
                    icon = { TextLabelLambda(title, 8)() },
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                )
            }
        }
    }
}
