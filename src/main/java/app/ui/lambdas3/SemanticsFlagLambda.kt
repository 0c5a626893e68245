/*
 * Calls t_2.g with 0 on a w_2 receiver, then t_2.c only when selected or expanded is true; it
 * returns Unit.
 */
package app.ui.lambdas3

import g2.t_2
import g2.w_2

class SemanticsFlagLambda(
    private val selected: Boolean,
    private val expanded: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val semantics = p1 as w_2
        t_2.g(semantics, 0)
        if (selected || expanded) {
            t_2.c(semantics)
        }
        return Unit
    }
}
