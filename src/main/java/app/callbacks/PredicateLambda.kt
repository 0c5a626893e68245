/*
 * Bundles ten small one-argument functions into one class, chosen by kind, and the companion
 * object keeps one shared instance for each kind. invoke switches on kind: kinds 0, 3, 4 and 5
 * return the Boolean from matches, while the others cast or forward their argument and return
 * Unit, false, null, the argument itself or the result of t1_2.a.
 */
package app.callbacks

import android.content.res.Configuration
import kotlin.jvm.internal.Lambda

class PredicateLambda(@JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Kinds 0 and 4 test node.Q.d(8); kind 3 needs a non-null node.n() with v set; every other
     * kind, kind 5 included, also needs the key g2.i_2.h in u.
     */
    fun matches(node: androidx.compose.ui.node.a_2): Boolean {
        return when (kind) {
            0 -> node.Q.d(8)
            3 -> {
                val config: g2.j_2? = node.n()
                config != null && config.v
            }

            4 -> node.Q.d(8)
            else -> {
                val config: g2.j_2? = node.n()
                config != null && (config.v &&
                        config.u.containsKey(g2.i_2.h))
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> matches(p1 as androidx.compose.ui.node.a_2)
            1 -> {
                p1 as Configuration
                Unit
            }

            2 -> {
                p1 as x1.c_2
                false
            }

            3 -> matches(p1 as androidx.compose.ui.node.a_2)
            4 -> matches(p1 as androidx.compose.ui.node.a_2)
            5 -> matches(p1 as androidx.compose.ui.node.a_2)
            6 -> {
                p1 as o2.v_2
            }

            7 -> t1_2.a(p1)
            8 -> {
                p1 as h1.b_2
                null
            }

            else -> {
                a1.c_2.r(p1)
                Unit
            }
        }
    }

    companion object {
        @JvmField
        val layoutModifierPredicate = PredicateLambda(0)
        @JvmField
        val configurationListener = PredicateLambda(1)
        @JvmField
        val sizeCheck = PredicateLambda(2)
        @JvmField
        val focusablePredicate = PredicateLambda(3)
        @JvmField
        val drawPredicate = PredicateLambda(4)
        @JvmField
        val semanticsPredicate = PredicateLambda(5)
        @JvmField
        val viewGetter = PredicateLambda(6)
        @JvmField
        val tagTransformer = PredicateLambda(7)
        @JvmField
        val nullMapper = PredicateLambda(8)
        @JvmField
        val defaultHandler = PredicateLambda(9)
    }
}
