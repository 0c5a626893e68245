/*
 * Passes each semantics receiver straight to g2.u_2.a and adds nothing itself.
 */
package app.cart

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsConfigLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        semantics: SemanticsPropertyReceiver
    ) {
        g2.u_2.a(semantics)
    }
}
