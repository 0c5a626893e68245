package app.actions

import android.content.Intent
import app.model.CodeVoucher

/** Puts the code voucher a screen opens into its intent. */
class CodeVoucherAction(private val codeVoucher: CodeVoucher, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("VOUCHER_CODE", codeVoucher.code).putExtra("KIND", kind)
    }
}
