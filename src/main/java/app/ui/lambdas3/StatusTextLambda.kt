/*
 * Stores a modifier, a weight, enabled and selected flags, a label and nested content, and replays
 * ComposeScreens.showStatusText with them when invoked.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeUtils
import app.ui.ComposeScreens

class StatusTextLambda(
    private val modifier: Modifier,
    private val weight: Float,
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val label: String,
    private val content: (Composer, Int) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The stored changedFlags are passed with bit 0 set, and defaultFlags is passed unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ComposeScreens.showStatusText(
            modifier,
            weight,
            isEnabled,
            isSelected,
            label,
            content,
            composer,
            ComposeUtils.updateChangedFlags(changedFlags or 0x0001),
            defaultFlags
        )
    }
}
