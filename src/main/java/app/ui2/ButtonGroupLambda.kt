/*
 * Renders a content button item whenever the composer calls it with two arguments. The modifier,
 * item and flag values are stored on the object; variant 0 uses ComposeScreens.ContentText and any
 * other variant uses ContentList.
 */
package app.ui2

import app.content.ContentPageButton
import app.ui.ComposeScreens
import util.ComposeUtils

class ButtonGroupLambda
    (
    val modifier: f1.p_2,
    val item: ContentPageButton,
    val changed: Int,
    val changedBits: Int,
    val variant: Int,
) : Function2<t0.n_2, Int, Unit> {
    private fun drawContent(
        composer: t0.n_2, changedFlags: Int
    ) {
        when (variant) {
            0 -> {
                // The flags come from the stored changed value with bit 0 forced on, so 4 becomes
                // 5, rather than from the flags invoke receives.
                ComposeScreens.ContentText(
                    modifier,
                    item,
                    composer,
                    ComposeUtils.updateChangedFlags(changed or 1),
                    changedBits,
                )
            }
            else -> {
                ComposeScreens.ContentList(
                    modifier,
                    item,
                    composer,
                    ComposeUtils.updateChangedFlags(changed or 1),
                    changedBits,
                )
            }
        }
    }

    override fun invoke(composer: t0.n_2, changedFlags: Int): Unit {
        drawContent(composer, changedFlags)
    }
}
