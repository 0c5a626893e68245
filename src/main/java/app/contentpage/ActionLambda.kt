/*
 * Bundles several one-argument actions into one function type, chosen by the integer kind fixed at
 * construction; invoke casts its argument to the type that kind expects, and the result is always
 * Unit.
 */
package app.contentpage

import android.content.Intent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.location.LoginMode

internal class ActionLambda(private val kind: Int) : (Any?) -> Any? {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(p1: Any?): Any? {
        // Kinds 3 and 4 both fall to the else branch, which only casts to String; in every branch,
        // an argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                val intent = p1 as Intent
                intent.putExtra("EXTRA_OPENED_FROM_BANNER", true)
            }
            1 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTagsAsResourceId = true
            }
            2 -> {
                val intent = p1 as Intent
                intent.putExtra("MODE", LoginMode.LOGIN)
            }
            else -> {
                val s = p1 as String
            }
        }
        return Unit
    }

    companion object {
        val openFromBannerIntent = ActionLambda(0)
        val semanticsConfig = ActionLambda(1)
        val loginIntent = ActionLambda(2)
        val textAction = ActionLambda(3)
        val textClickAction = ActionLambda(4)
    }
}
