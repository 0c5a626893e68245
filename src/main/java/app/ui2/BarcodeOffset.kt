/*
 * Yields a Dp offset that rereads the state on each call. For example, width 400 and state 40 give
 * 400/4 − 40/2 = 80.
 */
package app.ui2

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

class BarcodeOffset(val width: Float, val state: State<Dp>) : () -> Dp {
    override operator fun invoke(): Dp {
        val halfW = width / 4
        val halfState = state.value.value / 2
        return Dp(halfW - halfState)
    }
}
