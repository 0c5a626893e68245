/*
 * Single function class whose variant field picks one of four composable bodies. Variant 0 is
 * backHandler's content: it wraps onBackPressed and calls backHandlerEnabled. Variant 1 is
 * backHandler's restart, variant 2 draws n0.z3_2 with the close search bar tag and icon, and any
 * other value calls aa.a_2.e.
 */
package app.backhandler

import t0.m_2
import t0.n_2
import t0.r_2

class BackHandlerLambda(private val onBackPressed: () -> Unit,
                        private val flags: Int,
                        private val variant: Int) : (n_2, Int) -> Unit {

    override fun invoke(p1: n_2, p2: Int) {
        when (variant) {
            0 -> {
                if ((p2 and 0xb) == 2) {
                    val composer = p1 as r_2
                    if (composer.D()) {
                        composer.R()
                        return
                    }
                }
                val composer = p1 as r_2
                composer.X(1157296644)
                val changed = composer.h(onBackPressed)
                var callback = composer.M()
                // The wrapper is rebuilt when composer.h reports onBackPressed changed or nothing
                // is stored yet, so a new callback replaces the old one.
                if (changed || callback == m_2.a) {
                    callback = { onBackPressed() }
                    composer.j0(callback)
                }
                composer.v(false)
                backHandlerEnabled(false, callback as () -> Unit, composer, 0, 1)
            }
            1 -> backHandler(onBackPressed, p1, aa.a_2.n2(flags or 1))
            2 -> {
                if ((p2 and 0xb) == 2) {
                    val composer = p1 as r_2
                    if (composer.D()) {
                        composer.R()
                        return
                    }
                }
                n0.z3_2.a(
                    onBackPressed,
                    v1.u_2.q0(f1.m_2.b, "close_search_bar_tag"),
                    false,
                    null,
                    SearchBarContent.closeIcon,
                    p1,
                    ((flags shr 6) and 0xe) or 0x6030,
                    12
                )
            }
            else -> aa.a_2.e(onBackPressed, p1, aa.a_2.n2(flags or 1))
        }
    }
}
