/*
 * Stores a spacing value and call flags, and replays ComposeUtils.dpToPx with them when invoked.
 * The stored changedFlags are passed with bit 0 set, through ComposeUtils.updateChangedFlags,
 * together with defaultFlags.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import app.ui.compose.ComposeUtils

class DimensionLambda(
    private val changedFlags: Int,
    private val spacing: Float,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = ComposeUtils.updateChangedFlags(changedFlags or 0x0001)
        ComposeUtils.dpToPx(
            spacing,
            composer,
            flags,
            defaultFlags
        )
    }
}
