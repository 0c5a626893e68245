/*
 * Keeps a button's state, modifier and text, and renders a primary, secondary or tertiary
 * ComposeUtils button chosen by variant.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.ComposeUtils

internal class ComposeArgsLambda(
    private val button: ButtonState,
    private val style: Modifier,
    private val text: String,
    private val flags: Int,
    private val changedBits: Int,
    private val variant: Int,
) {
    /**
     * Takes the modifier first and fixes variant to 1, so instances built this way always render
     * the secondary button.
     */
    constructor(style: Modifier, button: ButtonState, text: String, flags: Int, changedBits: Int) : this(button, style, text, flags, changedBits, 1)

    @Composable
    fun render() {
        when (variant) {
            0 -> ComposeUtils.PrimaryButton(button, style, text)
            1 -> ComposeUtils.SecondaryButton(style, button, text)
            else -> ComposeUtils.TertiaryButton(button, style, text)
        }
    }
}
