/*
 * Semantics block that forwards the receiver and the stored target to y_2.a; every kind, including
 * unlisted ones, makes this same call.
 */
package app.checkout.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import b3.w_2
import b3.y_2

class SemanticsSetter(private val target: w_2, private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> y_2.a(receiver, target)
            1 -> y_2.a(receiver, target)
            2 -> y_2.a(receiver, target)
            else -> y_2.a(receiver, target)
        }
    }
}
