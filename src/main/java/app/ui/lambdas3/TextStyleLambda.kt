/*
 * Captures the ButtonModel, colors, TextStyle and alignment for a ComposeUtils.StyledText call, so
 * the call can be run later as a (Composer, Int) lambda.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.ui.compose.ComposeUtils

class TextStyleLambda(
    private val content: ButtonModel,
    private val color: Long,
    private val style: TextStyle,
    private val alignment: Int,
    private val backgroundColor: Long,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The stored changedFlags are passed with bit 0 set through ComposeUtils.updateChangedFlags,
     * and defaultFlags is passed as it is.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ComposeUtils.StyledText(
            content,
            color,
            style,
            alignment,
            backgroundColor,
            composer,
            ComposeUtils.updateChangedFlags(changedFlags or 0x0001),
            defaultFlags
        )
    }
}
