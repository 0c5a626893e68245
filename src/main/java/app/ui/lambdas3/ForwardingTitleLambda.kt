/*
 * Stores the arguments of ComposeScreens.StyledText and calls that composable with them when
 * invoked with a composer. The composer's changed is unused; the forwarded value is aa.a_2.n2 of
 * flags with bit 0 set.
 */
package app.ui.lambdas3

import app.ui.modifier.p_2
import t0.n_2
import t2.i_2

class ForwardingTitleLambda(
    private val title: String,
    private val textStyle: p_2,
    private val duration: Long,
    private val modifier: i_2,
    private val widthDp: Int,
    private val heightDp: Int,
    private val flags: Int,
    private val changedMask: Int,
) : Function2<n_2, Int, Unit> {
    override operator fun invoke(
        composer: n_2,
        changed: Int,
    ) {
        val changedValue = aa.a_2.n2(flags or 1)
        app.ui.ComposeScreens.StyledText(
            title,
            textStyle,
            duration,
            modifier,
            widthDp,
            heightDp,
            composer,
            changedValue,
            changedMask,
        )
    }
}
