/*
 * Stores the arguments of one BalanceRow call and repeats it on each invoke, passing enabled,
 * amount, fraction and currency in that order. The changed argument is unused; changedBits with
 * bit 0 forced on goes through ComposeUtils.updateChangedFlags.
 */
package digitalwallet2

import app.cart.CartComposables
import app.ui.compose.ComposeUtils
import app.ui.runtime.Composer
import kotlin.jvm.internal.Lambda

class LabelledComposableLambda(
    val enabled: Boolean,
    val amount: Double,
    val fraction: Double,
    val currency: String,
    val changedBits: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        CartComposables.BalanceRow(
            enabled,
            amount,
            fraction,
            currency,
            composer,
            ComposeUtils.updateChangedFlags(changedBits or 1)
        )
    }
}
