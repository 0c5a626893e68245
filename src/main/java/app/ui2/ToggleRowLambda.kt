/*
 * Calls ComposeScreens.VoucherSurface again with every stored argument, including the caller's
 * content function, plus the composer. The stored changed value gets bit 0 set before
 * updateChangedFlags, so 2 becomes 3, and changedMask is passed as it is.
 */
package app.ui2

import app.model.Voucher
import app.ui.ComposeScreens
import util.ComposeUtils

class ToggleRowLambda(
    val state: Voucher,
    val onClick: () -> Unit,
    val content: Function2<t0.n_2, Int, Unit>,
    val enabled: Boolean,
    val selected: Boolean,
    val weight: Float,
    val label: String,
    val outlined: Boolean,
    val expanded: Boolean,
    val changed: Int,
    val changedMask: Int,
) : Function2<t0.n_2, Int, Unit> {
    override fun invoke(composer: t0.n_2, changedFlags: Int): Unit {
        ComposeScreens.VoucherSurface(
            state,
            onClick,
            content,
            enabled,
            selected,
            weight,
            label,
            outlined,
            expanded,
            composer,
            ComposeUtils.updateChangedFlags(changed or 1),
            changedMask,
        )
    }
}
