/*
 * Draws a ButtonState's label inside a row, choosing the ButtonLabel call by variant.
 */
package app.ui.lambdas3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import components.ComposeUtils

internal class ButtonContent(private val button: ButtonState, private val variant: Int) {
    @Composable
    fun render(source: RowScope) {
        // Variant 0 sets the progress colour to onPrimary; 1 adds primary colour and button
        // typography; others use defaults.
        when (variant) {
            0 -> ComposeUtils.ButtonLabel(button, progressColor = AppTheme.colors().onPrimary)
            1 -> ComposeUtils.ButtonLabel(button, AppTheme.colors().primary, AppTheme.typography().button)
            else -> ComposeUtils.ButtonLabel(button)
        }
    }
}
