/*
 * Composable callback that renders one captured subject through one of seven composables chosen by
 * variant, passing the composer and the adjusted changed flags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import app.blocks.ContentBlock
import app.cart.CartLayoutBlock
import app.content.AddToListItem
import app.content.Booster
import app.content.ContentPageItem
import app.content.ErrorItem
import app.content.LoggedIn2
import app.util.AppHelpers
import app.pages.PageComposables
import app.shoppinglist.ListItemHolder
import app.ui.ComposeScreens
import app.ui.compose.ComposeUtils

class ComposeWrapperLambda(
    val subject: Any?,
    val changedBits: Int,
    val variant: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        val changedFlags = ComposeUtils.updateChangedFlags(changedBits or 1)
        // Variant picks the composable, and subject is cast to that composable's nullable
        // parameter type. Null passes through, but a subject of another type throws
        // ClassCastException, for example variant 1 with a Booster. Any variant outside 0 to 5,
        // including negative ones, falls through to ListItemRow, so subject must then be a
        // ListItemHolder or null.
        when (variant) {
            0 -> {
                ComposeScreens.showContent(subject as Booster?, composer, changedFlags)
            }

            1 -> {
                ComposeUtils.ErrorScreen(subject as ErrorItem?, composer, changedFlags)
            }

            2 -> {
                ComposeUtils.AddAddressFragment(subject as LoggedIn2?, composer, changedFlags)
            }

            3 -> {
                PageComposables.ContentPageFragment(subject as ContentPageItem?, composer, changedFlags)
            }

            4 -> {
                ComposeScreens.AddToListButton(subject as AddToListItem?, composer, changedFlags)
            }

            5 -> {
                AppHelpers.ContentBlockView(subject as ContentBlock?, composer, changedFlags)
            }

            else -> {
                CartLayoutBlock.ListItemRow(subject as ListItemHolder?, composer, changedFlags)
            }
        }
    }
}
