/*
 * Builds one item of a lazy list for a kind chosen at construction, and each kind first passes
 * items[index] to StringBuilders.checkItem. Kind 0 gives n0.x1_2.d a padded modifier and a value
 * that h6.h_2.n makes from a StoreFinderFragment holding the item scope. Kind 1 walks the values
 * from x.l_2.g(5) and branches on x.l_2.e of each.
 */
package app.backhandler

import android.content.res.Configuration
import androidx.compose.foundation.lazy.a_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.components.StringBuilders
import app.ui.compose2.StoreFinderFragment
import t0.n_2
import t0.r_2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class LazyItemsLambda(
    private val items: List<*>,
    private val kind: Int,
) : Lambda<Unit>(4), Function4<a_2, Int, n_2, Int, Unit> {
    override fun invoke(
        p1: a_2,
        p2: Int,
        p3: n_2,
        p4: Int,
    ) {
        renderItem(p1, p2, p3, p4)
    }

    // Returns true when nothing changed and the composer skipped this item.
    private fun skipIfUnchanged(
        scope: a_2,
        index: Int,
        composer: n_2,
        changed: Int,
    ): Boolean {
        var dirty = changed
        // When the caller has not already set the scope bits (0xe) or the index bits (0x70),
        // h(scope) and f(index) fill them: true sets 4 or 32 and false sets 2 or 16. The mask
        // 0x2db leaves out 4 and 32, so the result equals 146 (128 + 16 + 2) only when bit 128
        // comes from changed and both checks returned false.
        if ((changed and 0xe) == 0) {
            dirty = dirty or (if ((composer as r_2).h(scope)) 4 else 2)
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((composer as r_2).f(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146) {
            val composerImpl = composer as r_2
            if (composerImpl.D()) {
                composerImpl.R()
                return true
            }
        }
        return false
    }

    private fun renderItem(
        scope: a_2,
        index: Int,
        composer: n_2,
        changed: Int,
    ) {
        if (skipIfUnchanged(scope, index, composer, changed)) {
            return
        }
        when (kind) {
            0 -> {
                StringBuilders.checkItem(items[index])
                val modifier = f1.m_2.b
                val horizontal = SelectionListener.horizontalPadding
                val vertical = SelectionListener.verticalPadding
                // The horizontal value goes in the first and third slots and the vertical value in
                // the second and fourth.
                val paddingModifier =
                    androidx.compose.foundation.layout.a_2.q(modifier, horizontal, vertical, horizontal, vertical)
                n0.x1_2.d(
                    paddingModifier,
                    null,
                    0.0f,
                    h6.h_2.n(composer, 584603958, StoreFinderFragment(15, scope, null)),
                    composer,
                    1572864,
                    62,
                )
            }

            1 -> {
                StringBuilders.checkItem(items[index])
                val values = x.l_2.g(5)
                var i = 0
                // Each pass casts composer to r_2 and switches on x.l_2.e(values[i]); only the
                // else branch finishes without throwing, so i++ is reached only from there.
                while (i < values.size) {
                    val composerImpl = composer as r_2
                    when (x.l_2.e(values[i])) {
                        0 -> {
                            composerImpl.X(370277168)
                            composerImpl.X(370277198)
                            throw NullPointerException()
                        }

                        1 -> {
                            composerImpl.X(370277831)
                            composerImpl.Y(207411500)
                            Configuration(
                                composerImpl.n(AndroidCompositionLocals_androidKt.a) as Configuration,
                            ).uiMode = 32
                            throw NullPointerException()
                        }

                        2 -> {
                            composerImpl.X(370277741)
                            composerImpl.Y(-362242367)
                            throw NullPointerException()
                        }

                        3 -> {
                            composerImpl.X(370277491)
                            composerImpl.Y(-1318122244)
                            val density = composerImpl.n(b2.o1_2.e) as v2.b_2
                            density.m()
                            density.a()
                            throw NullPointerException()
                        }

                        4 -> {
                            composerImpl.X(370277593)
                            composerImpl.Y(-398167917)
                            (composerImpl.n(b2.o1_2.e) as v2.b_2).a()
                            throw NullPointerException()
                        }

                        else -> {
                            composerImpl.X(370277884)
                            // Every case opens with an X call carrying its own constant; only in
                            // the else case does v(false) follow before the next value.
                            composerImpl.v(false)
                        }
                    }
                    i++
                }
            }

            else -> {
                StringBuilders.checkItem(items[index])
                throw NullPointerException()
            }
        }
    }
}
