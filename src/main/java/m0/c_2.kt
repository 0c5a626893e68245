/*
 * Calls ComposableFunctions.t0 with the six stored values and the composer, passing z with its
 * lowest bit set through ComposeUtils.n2; z = 4 goes in as n2(5).
 */
package m0

import app.ui.compose.ComposeUtils
import app.ui.functions.ComposableFunctions
import kotlin.jvm.internal.Lambda

class c_2(
    @JvmField val u: n_2,
    @JvmField val v: Boolean,
    @JvmField val w: t2.h_2,
    @JvmField val x: Boolean,
    @JvmField val y: f1.p_2,
    @JvmField val z: Int,
) : Lambda<Unit>(2), Function2<t0.n_2, Int, Unit> {
    override fun invoke(composer: t0.n_2, changed: Int) {
        ComposableFunctions.t0(u, v, w, x, y, composer, ComposeUtils.n2(z or 1))
    }
}
