/*
 * Callback that copies source's int value into target; variant 0 receives layout coordinates and
 * copies only when they sit at x 0 in the parent.
 */
package app.ui.lambdas3

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class FocusSyncLambda(
    private val source: MutableIntState,
    private val target: MutableIntState,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val focused = (p1 as LayoutCoordinates).positionInParent()
                // Any horizontal offset, for example x 12.0, returns without copying.
                if (focused.x != 0.0f) return
                target.intValue = source.intValue
            }
            else -> {
                (p1 as Number).toInt()
                target.intValue = source.intValue
            }
        }
    }
}
