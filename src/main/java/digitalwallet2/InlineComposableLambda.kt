/*
 * Stores the arguments of one BalanceOverview call and repeats that call each time it is invoked.
 * The incoming changed value is ignored; changedBits with bit 0 set goes through
 * ComposeUtils.updateChangedFlags instead.
 */
package digitalwallet2

import app.ui.compose.ComposeUtils
import app.ui.runtime.Composer
import kotlin.jvm.internal.Lambda

class InlineComposableLambda(
    val primary: Boolean,
    val text: String,
    val width: Double,
    val height: Double,
    val enabled: Boolean,
    val changedBits: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ComposeUtils.BalanceOverview(
            primary,
            text,
            width,
            height,
            enabled,
            composer,
            ComposeUtils.updateChangedFlags(changedBits or 1)
        )
    }
}
