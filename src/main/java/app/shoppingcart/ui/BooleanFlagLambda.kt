/*
 * Wraps a toggle row as a composable lambda, so its enabled state, checked state and click handler
 * are captured once and rendered on each invocation.
 */
package app.shoppingcart.ui

import androidx.compose.runtime.Composable
import cartlayout.CartLayoutBlock

internal class BooleanFlagLambda(
    private val enabled: Boolean,
    private val checked: Boolean,
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CartLayoutBlock.ToggleRow(
            enabled = enabled,
            checked = checked,
            onClick = onClick
        )
    }
}
