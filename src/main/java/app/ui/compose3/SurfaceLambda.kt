/*
 * Two shared composable bodies selected by kind: Standard calls c4_2.b with e0_2.x() and fixed
 * arguments, and Empty draws nothing and only runs the skip check.
 */
package app.ui.compose3

import androidx.work.e0_2
import app.ui.lambdas5.c4_2
import t0.n_2
import t0.r_2

internal class SurfaceLambda(private val kind: Int) : (n_2, Int) -> Unit {
    companion object {
        val Standard = SurfaceLambda(0)
        val Empty = SurfaceLambda(1)
    }

    override fun invoke(composer: n_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // Reached when the mask check fails or D() is false; changed 3 gives 3 and 0xb =
                // 3, not 2, so this call runs.
                c4_2.b(e0_2.x(), null, null, 0L, composer, 48, 12)
            }

            else -> {
                // Same mask as kind 0, but with nothing to draw it only decides whether R() is
                // called.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                    }
                }
            }
        }
    }
}
