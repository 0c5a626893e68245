/*
 * Composable callback that renders a captured MenuItem2 as ItemContent, ItemDetails or
 * ItemSummary, chosen by variant. invoke delegates to renderItem.
 */
package app.ui2

import androidx.compose.runtime.Composer
import app.content.MenuItem2
import app.ui.ComposeScreens
import app.ui.compose.ComposeUtils

class ItemRowLambda(
    val item: MenuItem2,
    val changedBits: Int,
    val variant: Int
) : Function2<Composer?, Int, Unit> {
    fun renderItem(composer: Composer?, i: Int) {
        // Variants 0 and 1 pick ItemContent and ItemDetails, and any other value picks
        // ItemSummary. All three get changedBits with bit 0 set through updateChangedFlags, so for
        // example 2 becomes 3.
        when (variant) {
            0 -> {
                ComposeScreens.ItemContent(
                    item,
                    composer,
                    ComposeUtils.updateChangedFlags(changedBits or 1)
                )
            }

            1 -> {
                ComposeScreens.ItemDetails(
                    item,
                    composer,
                    ComposeUtils.updateChangedFlags(changedBits or 1)
                )
            }

            else -> {
                ComposeScreens.ItemSummary(
                    item,
                    composer,
                    ComposeUtils.updateChangedFlags(changedBits or 1)
                )
            }
        }
    }

    override fun invoke(composer: Composer?, i: Int) {
        renderItem(composer, i)
    }

}
