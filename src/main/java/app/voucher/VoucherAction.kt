package app.voucher

import android.content.Intent
import app.model.Voucher

/** Puts the voucher a screen opens into its intent. */
class VoucherAction(private val voucher: Voucher, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("VOUCHER_ID", voucher.id).putExtra("KIND", kind)
    }
}
