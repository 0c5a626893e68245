/*
 * Composable callback that draws one RewardItem with its modifier. It uses ConfigurableLayout for
 * variant 0 and VisibleDivider for any other variant, and invoke simply delegates to renderCard.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.content.RewardItem
import app.ui.compose.ComposeUtils

class CardDividerLambda(
    val card: RewardItem,
    val modifier: Modifier,
    val changedBits: Int,
    val flags: Int,
    val variant: Int
) : Function2<Composer?, Int, Unit> {

    fun renderCard(composer: Composer?, i: Int) {
        // Computed once for both branches: changedBits with bit 0 set (for example 4 becomes 5)
        // goes through updateChangedFlags, while flags is passed on unchanged.
        val changedFlags = ComposeUtils.updateChangedFlags(changedBits or 1)
        when (variant) {
            0 -> {
                ComposeUtils.ConfigurableLayout(
                    card,
                    modifier,
                    composer,
                    changedFlags,
                    flags
                )
            }

            else -> {
                ComposeUtils.VisibleDivider(
                    card,
                    modifier,
                    composer,
                    changedFlags,
                    flags
                )
            }
        }
    }

    override fun invoke(composer: Composer?, i: Int) {
        renderCard(composer, i)
    }
}
