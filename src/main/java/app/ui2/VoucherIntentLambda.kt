/*
 * Applies a Voucher to the receiver it is invoked with, according to component. For 0 and any
 * unlisted value the receiver is cast to an Intent and given extras. For 1 it is cast to a
 * semantics receiver and given a test tag. A receiver of another type fails the cast.
 */
package app.ui2

import android.content.Intent
import app.model.Voucher
import app.model.VoucherDetail
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

class VoucherIntentLambda(
    val voucher: Voucher,
    val component: Int
) : kotlin.Function1<Any?, Unit> {

    /**
     * Adds HIDE_MENU set to true and a VoucherDetail holding a one-item list with this voucher's
     * summary and the index 0.
     */
    fun applyToIntent(intent: Intent) {
        intent.putExtra("HIDE_MENU", true)
        intent.putExtra("VOUCHER", VoucherDetail(listOf(voucher.toSummary()), 0))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun applyToSemantics(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        // For example, an id of 42 gives the tag "voucher_42".
        semantics.testTag = "voucher_" + voucher.id
    }

    override fun invoke(receiver: Any?) {
        when (component) {
            0 -> applyToIntent(receiver as Intent)
            1 -> applyToSemantics(receiver as SemanticsPropertyReceiver)
            else -> applyToIntent(receiver as Intent)
        }
    }
}
