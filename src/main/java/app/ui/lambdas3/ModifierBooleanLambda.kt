/*
 * Defers ComposeScreens.CheckboxWithLabel, holding its modifier, enabled flag, label, four colours
 * and an optional change callback until invoked as a (Composer, Int) function.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.ComposeSupport
import app.ui.ComposeScreens

class ModifierBooleanLambda(
    val modifier: Modifier,
    val isEnabled: Boolean,
    val label: String,
    val backgroundColor: Color,
    val borderColor: Color,
    val indicatorColor: Color,
    val labelColor: Color,
    val onChange: ((Boolean) -> Unit)?,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * A null onChange is forwarded as null; changed gets its lowest bit forced on before
     * updateChangedFlags, while defaults passes through.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        ComposeScreens.CheckboxWithLabel(
            modifier,
            isEnabled,
            label,
            backgroundColor,
            borderColor,
            indicatorColor,
            labelColor,
            onChange,
            composer,
            ComposeSupport.updateChangedFlags(changed or 1),
            defaults
        )
    }
}
