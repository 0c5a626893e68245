/*
 * Composable callback that renders a ContentCard with the captured modifier and alpha. It draws
 * AnchoredMenu for variant 0 and ContentCardTile otherwise, and invoke delegates to renderPrice.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.content.ContentCard
import app.ui.ComposeScreens
import app.ui.compose.ComposeUtils

class PriceLabelLambda(
    val modifier: Modifier,
    val model: ContentCard,
    val alpha: Float,
    val changedBits: Int,
    val flags: Int,
    val variant: Int
) :
    Function2<Composer?, Int, Unit> {

    fun renderPrice(composer: Composer?, i: Int) {
        // Both branches receive the same arguments: changedBits with bit 0 set (for example 8
        // becomes 9) through updateChangedFlags, and flags unchanged.
        when (variant) {
            0 -> {
                ComposeScreens.AnchoredMenu(
                    modifier,
                    model,
                    alpha,
                    composer,
                    ComposeUtils.updateChangedFlags(changedBits or 1),
                    flags
                )
            }

            else -> {
                ComposeScreens.ContentCardTile(
                    modifier,
                    model,
                    alpha,
                    composer,
                    ComposeUtils.updateChangedFlags(changedBits or 1),
                    flags
                )
            }
        }
    }

    override fun invoke(composer: Composer?, i: Int) {
        renderPrice(composer, i)
    }

}
