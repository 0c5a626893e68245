/*
 * A row slot that draws nothing, whatever its variant.
 */
package app.ui.lambdas3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class EmptySlot(private val variant: Int) {
    @Composable
    fun render(scope: RowScope) {
    }

    /**
     * Four shared instances, one per variant 0 to 3, all rendering the same empty content.
     */
    companion object {
        val EMPTY_0 = EmptySlot(0)
        val EMPTY_1 = EmptySlot(1)
        val EMPTY_2 = EmptySlot(2)
        val EMPTY_3 = EmptySlot(3)
    }

}
