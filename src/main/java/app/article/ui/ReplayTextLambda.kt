/*
 * Defers a text composable that takes a modifier and a string. Kinds 0 to 2 pick a specific one,
 * and every other kind shows InfoText. The secondary constructor only swaps the first two
 * arguments, letting callers pass the text first.
 */
package app.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cart.CartComposables
import app.ui.common.CommonComposables
import app.ui.compose.ComposeUtils

class ReplayTextLambda(
    private val modifier: Modifier,
    private val text: String,
    private val kind: Int,
) {
    constructor(text: String, modifier: Modifier, kind: Int) : this(modifier, text, kind)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ComposeUtils.renderText(modifier, text)
            1 -> ComposeUtils.renderHint(modifier, text)
            2 -> CartComposables.CartNote(modifier, text)
            else -> CommonComposables.InfoText(modifier, text)
        }
    }
}
