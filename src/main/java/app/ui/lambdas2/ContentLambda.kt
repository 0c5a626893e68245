/*
 * Stores every argument of one call to l_2.b so that the call can be repeated later: invoke takes
 * the composer, casts it to n_2 and forwards the stored fields in their original order, along with
 * both change masks and defaults.
 */
package app.ui.lambdas2

import aa.a_2
import app.ui.compose2.h1_2
import app.ui.compose2.h_2
import app.ui.compose2.j_2
import app.ui.lambdas2.i0_2
import app.ui.lambdas2.l_2
import app.ui.modifier.b_2
import app.ui.modifier.c_2
import app.ui.modifier.p_2
import t0.n_2
import z.d1_2

class ContentLambda(
    val modifier: p_2,
    val state: i0_2,
    val contentPadding: h1_2,
    val reverseLayout: Boolean,
    val isVertical: Boolean,
    val flingBehavior: d1_2,
    val userScrollEnabled: Boolean,
    val beyondBoundsItemCount: Int,
    val horizontalAlignment: b_2,
    val verticalArrangement: j_2,
    val verticalAlignment: c_2,
    val horizontalArrangement: h_2,
    val content: Function1<Any?, Unit>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(composer: Any?, changedFlags: Any?) {
        // The first mask is ORed with 1 before it passes through a_2.n2, while changed1 passes
        // through a_2.n2 unchanged; a composer that is not an n_2 throws ClassCastException here.
        l_2.b(
            modifier,
            state,
            contentPadding,
            reverseLayout,
            isVertical,
            flingBehavior,
            userScrollEnabled,
            beyondBoundsItemCount,
            horizontalAlignment,
            verticalArrangement,
            verticalAlignment,
            horizontalArrangement,
            content,
            composer as n_2,
            a_2.n2(changed or 1),
            a_2.n2(changed1),
            defaults
        )
    }
}
