package voucher.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g2.t_2
import g2.u_2

class SemanticsConfigurator(private val variant: Int) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Variant 2, and any value not listed, leaves the receiver unchanged.
        when (variant) {
            0 -> t_2.h(p1, "daysRemaining")
            1 -> u_2.a(p1)
            2 -> Unit
        }
    }

    /**
     * One shared instance for each handled variant.
     */
    companion object {
        val variantZero: SemanticsConfigurator = SemanticsConfigurator(0)
        val variantOne: SemanticsConfigurator = SemanticsConfigurator(1)
        val variantTwo: SemanticsConfigurator = SemanticsConfigurator(2)
    }
}
