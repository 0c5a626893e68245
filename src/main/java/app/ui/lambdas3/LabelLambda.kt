/*
 * Captures the text, modifier, size, weight and color for a ComposeScreens.Text call, so the call
 * can be passed around as a (Composer, Int) lambda.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeUtils
import app.ui.ComposeScreens

class LabelLambda(
    private val text: String,
    private val modifier: Modifier,
    private val size: Float,
    private val weight: Int,
    private val color: Long,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The stored changedFlags are passed with bit 0 set; for example, 6 becomes 7, while 5 stays
     * 5.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ComposeScreens.Text(
            text,
            modifier,
            size,
            weight,
            color,
            composer,
            ComposeUtils.updateChangedFlags(changedFlags or 0x0001),
            defaultFlags
        )
    }
}
