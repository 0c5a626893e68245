package address.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cart.CartLayoutBlock
import components.StatusContent
import app.ui.lambdas5.b
import shoppinglist.EmptyStateImage

/** Small composable wrappers; [kind] selects which one runs. */
internal class ComposeWrapperLambda(
    /** For kind 2 the string resource to show. */
    private val changed: Int,
    /** Selects which composable this instance renders. */
    private val kind: Int,
) {
    @Composable
    fun Content() {
        // Any kind other than 0, 1 or 2 renders CartLayoutBlock.
        when (kind) {
            0 -> { EmptyStateImage() }
            1 -> { StatusContent() }
            // changed must be a valid string resource id, or stringResource throws.
            2 -> { b(stringResource(changed)) }
            else -> { CartLayoutBlock() }
        }
    }
}
