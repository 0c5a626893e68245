/*
 * Defers ComposeScreens.Text, capturing its ten arguments and the two flag words for a (Composer,
 * Int) function.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeSupport
import app.ui.ComposeScreens

class TextFieldLambda(
    val value: String,
    val modifier: Modifier,
    val color: Long,
    val style: t2.i_2,
    val textSize: Int,
    val textColor: Int,
    val placeHolderColor: Int,
    val font: t2.j_2,
    val backgroundColor: Long,
    val hint: String,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Arguments follow constructor order exactly, with composer inserted before the flags;
        // changed gets its lowest bit forced on before updateChangedFlags.
        ComposeScreens.Text(
            value,
            modifier,
            color,
            style,
            textSize,
            textColor,
            placeHolderColor,
            font,
            backgroundColor,
            hint,
            composer,
            ComposeSupport.updateChangedFlags(changed or 1),
            defaults
        )
    }
}
