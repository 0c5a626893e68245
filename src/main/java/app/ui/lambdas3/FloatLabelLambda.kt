/*
 * Defers one ComposeScreens.DepositFeeText call by capturing its arguments for a (Composer, Int)
 * function.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import app.compose.ComposeSupport
import app.ui.ComposeScreens

class FloatLabelLambda(
    val text: String,
    val isUpperBoxVisible: Boolean,
    val cornerRadius: Float,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * The lowest bit of changed is forced on before updateChangedFlags; defaults passes through
     * unchanged.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        ComposeScreens.DepositFeeText(
            text, isUpperBoxVisible, cornerRadius, composer, ComposeSupport.updateChangedFlags(changed or 1), defaults
        )
    }
}
