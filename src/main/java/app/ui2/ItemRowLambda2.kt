/*
 * On each call, forwards the stored card, weight, enabled flag and optional callback to
 * ComposeUtils.ContentCardView. The stored changed value gets bit 0 set before updateChangedFlags,
 * and changedBits is passed unchanged.
 */
package app.ui2

import model.CardAction
import app.content.ContentCard
import util.ComposeUtils

class ItemRowLambda2(
    val modifier: f1.p_2, val item: ContentCard,
    val weight: Float,
    val enabled: Boolean,
    val callback: CardAction?,
    val changed: Int,
    val changedBits: Int,
) : Function2<t0.n_2, Int, Unit> {
    override fun invoke(composer: t0.n_2, changedFlags: Int): Unit {
        ComposeUtils.ContentCardView(
            modifier,
            item,
            weight,
            enabled,
            callback,
            composer,
            ComposeUtils.updateChangedFlags(changed or 1),
            changedBits,
        )
    }
}
