/*
 * A single shared three-argument lambda that draws a linear progress indicator for a lazy-list
 * item. invoke applies the same bit test as LazyItemLambda to its int argument and skips when the
 * composer allows it. Otherwise it draws LinearIndicator with both colors read from the
 * ContentColor under LocalContentColor. The LazyItemScope is never read.
 */
package digitalwallet2

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.lambdas5.ContentColor
import app.ui.lambdas5.LocalContentColor
import app.ui.lambdas5.ProgressIndicators
import app.ui.modifier.ModifierCompanion
import app.ui.runtime.Composer
import app.ui.runtime.ComposerImpl
import kotlin.jvm.internal.Lambda

class StickyHeaderLambda(arity: Int) : Lambda<Unit>(arity), Function3<LazyItemScope, Composer, Int, Unit> {
    companion object {
        @JvmField
        val stickyHeaderInstance = StickyHeaderLambda(3)
    }

    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        // Since 81 keeps bits 0, 4 and 6, an intValue of 16 can skip while 17 always draws.
        if ((intValue and 81) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.foundation.layout.d_2.c(ModifierCompanion.INSTANCE, 1.0f)
            val composerImpl = composer as ComposerImpl
            ProgressIndicators.LinearIndicator(
                modifier,
                (composerImpl.consume(LocalContentColor) as ContentColor).indicatorColor(),
                (composerImpl.consume(LocalContentColor) as ContentColor).indicatorTrackColor(),
                0,
                composer,
                6,
                8
            )
        }
    }
}
