/*
 * Acts as a no-argument click action for a voucher list entry. When the list item asks for a login
 * button, it starts a login activity in the app's own package, falling back to a second login
 * activity if the first is not found. Otherwise it opens the voucher detail activity for the
 * voucher at voucherIndex.
 */
package app.contentpage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.content.ContentItem
import app.content.VoucherList
import app.billa.IntentExtrasSetter
import app.model.Voucher
import app.ui2.VoucherIntentLambda

internal class OpenVoucherOrLoginAction(
    private val uiState: ContentItem,
    private val context: Context,
    private val voucherIndex: Int,
    private val voucherList: List<Voucher>,
) : () -> Unit {
    override fun invoke() {
        // uiState must be a VoucherList; any other ContentItem throws a ClassCastException here.
        if ((uiState as VoucherList).showLoginButton) {
            try {
                val intent = Intent("android.intent.action.VIEW").setClassName(
                    context.packageName,
                    "digital.riag.appsolution.loginint.presentation.LoginIntActivity"
                )
                ActionLambda.loginIntent.invoke(intent)
                // Only an ActivityNotFoundException from this start leads to the fallback below.
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the other login screen when the first one is unavailable.
                val intent = Intent("android.intent.action.VIEW").setClassName(
                    context.packageName,
                    "digital.riag.appsolution.joelogin.presentation.JoeLoginActivity"
                )
                IntentExtrasSetter.NO_OP.invoke(intent)
                context.startActivity(intent)
            }
        } else {
            val intent = Intent("android.intent.action.VIEW").setClassName(
                context.packageName,
                "digital.riag.appsolution.voucherdetail.presentation.VoucherDetailActivity"
            )
            // voucherIndex must lie within voucherList, otherwise the lookup throws before any
            // activity starts.
            VoucherIntentLambda(voucherList[voucherIndex], 0).invoke(intent)
            context.startActivity(intent)
        }
    }
}
