/*
 * Composable callback that renders ComposeScreens.ContentSection again with the captured mode,
 * title resource, image, paddings and optional count. Only changedBits gets bit 0 set and goes
 * through updateChangedFlags; changedBits2 is passed on as it is.
 */
package app.ui2

import androidx.compose.runtime.Composer
import app.model.Image
import app.ui.ComposeScreens
import app.ui.compose.ComposeUtils

class SectionHeaderLambda(
    val mode: Int,
    val titleRes: Int,
    val content: Image,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val count: Int?,
    val changedBits: Int,
    val changedBits2: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        ComposeScreens.ContentSection(
            mode,
            titleRes,
            content,
            paddingStart,
            paddingTop,
            paddingEnd,
            count,
            composer,
            ComposeUtils.updateChangedFlags(changedBits or 1),
            changedBits2
        )
    }
}
