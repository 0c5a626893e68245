/*
 * Holds every argument of ComposeScreens.VoucherCard and, when invoked with a composer, calls
 * VoucherCard again with the same values, passing changed with its lowest bit set and ignoring the
 * incoming flags.
 */
package app.ui2

import app.ui.ComposeScreens
import app.model.Voucher
import t0.n_2

class ButtonRecomposeLambda(
    val reward: Voucher,
    val onRedeem: () -> kotlin.Unit,
    val banner: (n_2?, Int) -> kotlin.Unit,
    val detailCard: Boolean,
    val redeeming: Boolean,
    val grabbableFlow: Boolean,
    val hideIcon: Boolean,
    val changed: Int,
    val defaults: Int
) : Function2<n_2?, Int, kotlin.Unit> {
    override fun invoke(composer: n_2?, flags: Int) {
        ComposeScreens.VoucherCard(reward, onRedeem, banner, detailCard, redeeming, grabbableFlow, hideIcon, composer, aa.a_2.n2(changed or 1), defaults)
    }
}
