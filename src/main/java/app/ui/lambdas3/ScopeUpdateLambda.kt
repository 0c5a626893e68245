/*
 * Composable lambda object that captures a styled text item with its modifier, size, title and
 * enabled flag, and passes all six to StyledTextItem on each invoke.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composable
import app.model.styledtext.TextStyledItem
import app.ui.modifier.Modifier
import app.ui.StyledTextItem

class ScopeUpdateLambda(
    val item: TextStyledItem,
    val modifier: Modifier,
    val width: Float,
    val height: Float,
    val title: String,
    val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StyledTextItem(item, modifier, width, height, title, enabled)
    }
}
