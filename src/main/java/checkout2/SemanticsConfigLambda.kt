package checkout2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Shared semantics block, kept as a single instance.
 */
object SemanticsConfigLambda : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * One stateless object, so every caller shares the same lambda instance.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        g2.u_2.a(receiver)
    }
}
