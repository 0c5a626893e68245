/*
 * Semantics blocks chosen by `kind`, with one shared instance per kind. Kind 1 also passes the tag
 * `depositInfoBlock`.
 */
package app.article

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLambda(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    companion object {
        val semanticsNoOp = SemanticsLambda(0)
        val semanticsDepositInfo = SemanticsLambda(1)
    }
    override operator fun invoke(p: SemanticsPropertyReceiver) = when (kind) {
        0 -> g2.u_2.a(p)
        else -> g2.t_2.h( p , "depositInfoBlock")
    }
}
