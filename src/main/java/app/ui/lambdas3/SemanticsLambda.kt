/*
 * A stateless callback whose kind, fixed for each shared companion instance SEMANTICS_0 to
 * SEMANTICS_15, decides what happens to its single argument: set up a w_2 semantics receiver, draw
 * on an h_2 scope, create a TextView from a Context, or pass fields of an f_2 scope to helper
 * calls. invoke casts the argument to the type that kind expects. Only kind 5 returns a value, the
 * new TextView; every other kind returns Unit.
 */
package app.ui.lambdas3

import android.content.Context
import android.widget.TextView
import b3.f_2
import g2.j_2
import g2.r_2
import g2.u_2
import g2.w_2
import n1.h_2

class SemanticsLambda(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> applySemantics(p1 as w_2)
            1 -> applySemantics(p1 as w_2)
            // Kind 2 only casts its argument, which throws if it is not a String; nothing else
            // happens.
            2 -> p1 as String
            3 -> applyDraw(p1 as h_2)
            4 -> applySemantics(p1 as w_2)
            5 -> return applyViewFactory(p1 as Context)
            6 -> applySemantics(p1 as w_2)
            7 -> applySemantics(p1 as w_2)
            8 -> applySemantics(p1 as w_2)
            9 -> applySemantics(p1 as w_2)
            10 -> applySemantics(p1 as w_2)
            11 -> applySemantics(p1 as w_2)
            12 -> applySemantics(p1 as w_2)
            13 -> applySemantics(p1 as w_2)
            14 -> applyConstraints(p1 as f_2)
            else -> applyConstraints(p1 as f_2)
        }
        return Unit
    }

    /**
     * This is reached only for kinds 0, 1, 4 and 6 to 13; kinds 12 and 13 take the same steps,
     * with 13 going through the else branch.
     */
    private fun applySemantics(semantics: w_2) {
        when (kind) {
            0 -> u_2.a(semantics)
            1 -> (semantics as j_2).k(r_2.n, Unit)
            // Kind 4 calls u_2.a before applying the favouriteButton tag, while 12 and 13 apply
            // searchField first and call u_2.a after it.
            4 -> {
                u_2.a(semantics)
                g2.t_2.h(semantics, "favouriteButton")
            }
            6 -> g2.t_2.h(semantics, "priceSummaryRow")
            7 -> g2.t_2.h(semantics, "priceSummaryOption")
            8 -> g2.t_2.h(semantics, "priceSummaryTag")
            9 -> g2.t_2.h(semantics, "priceSummaryValue")
            10 -> u_2.a(semantics)
            11 -> u_2.a(semantics)
            12 -> {
                g2.t_2.h(semantics, "searchField")
                u_2.a(semantics)
            }
            else -> {
                g2.t_2.h(semantics, "searchField")
                u_2.a(semantics)
            }
        }
    }

    private fun applyDraw(draw: h_2) {
        // All arguments are constants, so kind 3 makes the same call on every invocation.
        h_2.Q(draw, l1.t_2.f, 36f, 0L, 0.4f, null, 116)
    }

    private fun applyViewFactory(context: Context): TextView = TextView(context)

    /**
     * Kinds 14 and 15 both pass scope.e with scope.c.c and scope.g with scope.c.e to aa.a_2.y1,
     * and differ only in which pair goes to z1.
     */
    private fun applyConstraints(scope: f_2) {
        val richTextFactory = scope.c
        val colorProvider = richTextFactory.c
        aa.a_2.y1(scope.e, colorProvider)
        aa.a_2.y1(scope.g, richTextFactory.e)
        when (kind) {
            14 -> aa.a_2.z1(scope.d, richTextFactory.b)
            else -> aa.a_2.z1(scope.f, richTextFactory.d)
        }
    }

    companion object {
        val SEMANTICS_0: SemanticsLambda = SemanticsLambda(0)
        val SEMANTICS_1: SemanticsLambda = SemanticsLambda(1)
        val SEMANTICS_2: SemanticsLambda = SemanticsLambda(2)
        val SEMANTICS_3: SemanticsLambda = SemanticsLambda(3)
        val SEMANTICS_4: SemanticsLambda = SemanticsLambda(4)
        val SEMANTICS_5: SemanticsLambda = SemanticsLambda(5)
        val SEMANTICS_6: SemanticsLambda = SemanticsLambda(6)
        val SEMANTICS_7: SemanticsLambda = SemanticsLambda(7)
        val SEMANTICS_8: SemanticsLambda = SemanticsLambda(8)
        val SEMANTICS_9: SemanticsLambda = SemanticsLambda(9)
        val SEMANTICS_10: SemanticsLambda = SemanticsLambda(10)
        val SEMANTICS_11: SemanticsLambda = SemanticsLambda(11)
        val SEMANTICS_12: SemanticsLambda = SemanticsLambda(12)
        val SEMANTICS_13: SemanticsLambda = SemanticsLambda(13)
        val SEMANTICS_14: SemanticsLambda = SemanticsLambda(14)
        val SEMANTICS_15: SemanticsLambda = SemanticsLambda(15)
    }
}
