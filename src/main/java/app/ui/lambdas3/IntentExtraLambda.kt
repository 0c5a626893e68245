/*
 * One callback whose job is picked by caseIndex: it tags a w_2 receiver with value, sets value as
 * a TextView's text, writes value into an Intent extra, or builds a string from value and a String
 * argument. invoke casts its argument to the type the case expects, so callers must pass the
 * matching receiver. Only the string case returns a result; the others return Unit.
 */
package app.ui.lambdas3

import android.content.Intent
import android.widget.TextView
import app.location.HtmlTagHandler
import app.text.TextFormatting
import g2.t_2
import g2.w_2
import uo.h_2
import v3.c_2

class IntentExtraLambda(
    private val value: String,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0,
            1,
            3,
            5,
            6,
            14,
            15,
            16,
            ->
                applyTagSemantics(p1 as w_2)

            2,
            4,
            ->
                applyText(p1 as TextView)

            7,
            8,
            9,
            10,
            11,
            12,
            13,
            ->
                putIntentExtra(p1 as Intent)

            else -> return appendTemplate(p1 as String)
        }
        return Unit
    }

    private fun applyTagSemantics(semantics: w_2) {
        when (caseIndex) {
            // Indices 0, 1, 3, 5 and 6 use t_2.h; 14, 15 and 16 use t_2.f.
            0, 1, 3, 5, 6 -> t_2.h(semantics, value)
            else -> t_2.f(semantics, value)
        }
    }

    private fun applyText(view: TextView) {
        when (caseIndex) {
            // Case 2 treats value as markup: the result of TextFormatting.toHtmlSource, or empty
            // when it is null, goes to c_2.b with 63 and a new HtmlTagHandler, while case 4 sets
            // value as plain text.
            2 -> {
                view.setText(
                    c_2.b(TextFormatting.toHtmlSource(value) ?: "", 63, null, HtmlTagHandler()),
                )
            }

            else -> view.setText(value)
        }
    }

    private fun putIntentExtra(intent: Intent) = when (caseIndex) {
        7 -> intent.putExtra("CODENAME", value)
        // Only this key stores h_2.b0(value) instead of the raw string.
        8 -> intent.putExtra("TAB_INDEX", h_2.b0(value))
        9 -> intent.putExtra("EXTRA_ORDER_ID", value)
        10 -> intent.putExtra("SLUG", value)
        11 -> intent.putExtra("CODENAME", value)
        12 -> intent.putExtra("SLUG", value)
        else -> intent.putExtra("SKU", value)
    }

    private fun appendTemplate(input: String) =
        com.lansano.otpublishers.headless.UI.DataModels.g_2.h(StringBuilder(), value, input)
}
