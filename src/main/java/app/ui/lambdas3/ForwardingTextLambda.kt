/*
 * Stores the arguments, including an enabled flag, for one of two ComposeScreens text composables
 * and replays them when invoked with a composer. caseIndex 0 calls StyledTextWithLabel and any
 * other value calls showThemedTextWithFlag, both with the same eleven arguments in the same order.
 */
package app.ui.lambdas3

import app.ui.modifier.p_2
import t0.n_2
import t2.i_2

class ForwardingTextLambda(
    private val text: String,
    private val textStyle: p_2,
    private val duration: Long,
    private val modifier: i_2,
    private val widthDp: Int,
    private val heightDp: Int,
    private val label: String,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val changedMask: Int,
    private val caseIndex: Int,
) : Function2<n_2, Int, Unit> {
    override operator fun invoke(
        composer: n_2,
        changed: Int,
    ) {
        // The caller's changed is ignored; changedFlags 0 becomes 1 and 4 becomes 5 before
        // aa.a_2.n2 is applied, and odd values pass unchanged.
        val changedValue = aa.a_2.n2(changedFlags or 1)
        when (caseIndex) {
            0 ->
                app.ui.ComposeScreens.StyledTextWithLabel(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    enabled,
                    composer,
                    changedValue,
                    changedMask,
                )

            else ->
                app.ui.ComposeScreens.showThemedTextWithFlag(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    enabled,
                    composer,
                    changedValue,
                    changedMask,
                )
        }
    }
}
