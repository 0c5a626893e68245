/*
 * Packages a composable call so it can run again later. The instance holds every argument for
 * Cart.annotatedText and, when invoked with a Composer, repeats that call with the stored values.
 * The Int parameter of invoke is not used.
 */
package app.devsettings.state

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.ui.runtime.RecomposeFlags
import app.ui.widgets.Cart

/**
 * Re-invokes [Cart.annotatedText] with the captured arguments and the given composer.
 *
 * @property changedBits The changed bits
 * @property defaultBits The default bits
 */
class ComposableForwardLambda(
    val textField: AnnotatedString,
    val modifier: Modifier,
    val textStyle: TextStyle,
    val onValueChange: Function1<*, *>,
    val minLines: Int,
    val enabled: Boolean,
    val keyboardType: Int,
    val imeAction: Int,
    val colors: Map<*, *>,
    val interaction: ColorProducer,
    val changedBits: Int,
    val defaultBits: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit of changedBits is forced on before RecomposeFlags.update, so 6 becomes 7
        // and 7 stays 7. defaultBits passes through unchanged.
        Cart.annotatedText(
            textField,
            modifier,
            textStyle,
            onValueChange,
            minLines,
            enabled,
            keyboardType,
            imeAction,
            colors,
            interaction,
            p1,
            RecomposeFlags.update(changedBits or 1),
            defaultBits,
        )
    }
}
