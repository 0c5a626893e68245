/*
 * Chooses by caseIndex, and the argument must have the type that case expects. Cases 0 and 1 tag a
 * w_2 receiver with text and add r_2.i through j_2.k when showBadge is true. Case 2 writes text
 * and showBadge into an Intent. Any other case tags the receiver, calls t_2.g with 0 and, when
 * showBadge is true, calls t_2.c.
 */
package app.ui.lambdas3

import android.content.Intent
import g2.j_2
import g2.r_2
import g2.t_2
import g2.w_2

class SemanticsTagLambda(
    private val text: String,
    private val caseIndex: Int,
    private val showBadge: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0, 1 -> {
                val semantics = p1 as w_2
                t_2.h(semantics, text)
                if (showBadge) {
                    (semantics as j_2).k(r_2.i, Unit)
                }
            }

            // Here showBadge is stored as the HIDE_MENU boolean extra, next to text under
            // CODENAME.
            2 -> {
                val intent = p1 as Intent
                intent.putExtra("CODENAME", text)
                intent.putExtra("HIDE_MENU", showBadge)
            }

            else -> {
                val semantics = p1 as w_2
                t_2.h(semantics, text)
                t_2.g(semantics, 0)
                if (showBadge) {
                    t_2.c(semantics)
                }
            }
        }
        return Unit
    }
}
