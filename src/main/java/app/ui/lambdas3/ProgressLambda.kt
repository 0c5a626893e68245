/*
 * Defers ComposeScreens.LabeledText, keeping its arguments until invoked as a (Composer, Int)
 * function.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeSupport
import app.ui.ComposeScreens

class ProgressLambda(
    val borderColor: Int,
    val titleColor: Int,
    val textLabelColor: Int,
    val changed: Int,
    val defaults: Int,
    val textColor: Long,
    val modifier: Modifier,
    val title: t2.i_2,
    val text: String,
    val confirmButtonText: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Call order differs from constructor order: text, modifier and textColor lead here and
        // confirmButtonText sits just before composer, so adding or moving parameters must keep
        // this mapping by name, not by position.
        ComposeScreens.LabeledText(
            text,
            modifier,
            textColor,
            title,
            borderColor,
            titleColor,
            textLabelColor,
            confirmButtonText,
            composer,
            ComposeSupport.updateChangedFlags(changed or 1),
            defaults
        )
    }
}
