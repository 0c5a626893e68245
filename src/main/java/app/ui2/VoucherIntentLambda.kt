package app.ui2

import android.content.Intent
import app.model.Voucher
import app.model.VoucherDetail
import app.auth2.OneTrustUiUtils

class VoucherIntentLambda(
    val voucher: Voucher,
    val component: Int
) : kotlin.Function1<Any?, Unit> {

    fun applyToIntent(intent: Intent) {
        intent.putExtra("HIDE_MENU", true)
        intent.putExtra("VOUCHER", VoucherDetail(OneTrustUiUtils.toVoucherData(voucher.toSummary()), 0))
    }

    private fun applyToSemantics(semantics: g2.w_2) {
        g2.u_2.a(semantics)
        // The string is "voucher_" plus the id, so id 42 gives "voucher_42".
        g2.t_2.h(semantics, "voucher_" + voucher.id)
    }

    /**
     * Mode 1 expects semantics and any other mode an Intent. A receiver of the wrong type makes
     * the cast throw.
     */
    override fun invoke(receiver: Any?) {
        when (component) {
            0 -> applyToIntent(receiver as Intent)
            1 -> applyToSemantics(receiver as g2.w_2)
            else -> applyToIntent(receiver as Intent)
        }
    }
}
