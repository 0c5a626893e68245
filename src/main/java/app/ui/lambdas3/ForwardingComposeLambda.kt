/*
 * Stores the full argument list of a ComposeScreens text composable and replays it when called
 * with a composer, choosing one of seven targets by caseIndex. Every target gets the same ten
 * values in the same order: text, style, duration, modifier, the two sizes, label, composer, a
 * recomputed changed value and changedMask. The changed argument passed to invoke is not used, so
 * the call depends only on what was captured at construction.
 */
package app.ui.lambdas3

import app.ui.modifier.p_2
import t0.n_2
import t2.i_2

class ForwardingComposeLambda(
    private val widthDp: Int,
    private val heightDp: Int,
    private val changedFlags: Int,
    private val changedMask: Int,
    private val caseIndex: Int,
    private val duration: Long,
    private val textStyle: p_2,
    private val modifier: i_2,
    private val text: String,
    private val label: String,
) : Function2<n_2, Int, Unit> {
    /**
     * Whichever branch runs, invoke returns Unit once the chosen composable has been called with
     * the caller's composer.
     */
    override operator fun invoke(
        composer: n_2,
        changed: Int,
    ) {
        // Bit 0 is forced on before aa.a_2.n2 is applied, so changedFlags 6 becomes 7 and 7 stays
        // 7, whatever the caller passed as changed.
        val changedValue = aa.a_2.n2(changedFlags or 1)
        // Indices 0 through 5 each pick one named target; any other index, negative ones included,
        // calls showClickableText.
        when (caseIndex) {
            0 ->
                app.ui.ComposeScreens.TextSimple(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )

            1 ->
                app.ui.ComposeScreens.ItemText(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )

            2 ->
                app.ui.ComposeScreens.showText(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )

            3 ->
                app.ui.ComposeScreens.TitleText(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )

            4 ->
                app.ui.ComposeScreens.BodyText(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )

            5 ->
                app.ui.ComposeScreens.showThemedText(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )

            else ->
                app.ui.ComposeScreens.showClickableText(
                    text,
                    textStyle,
                    duration,
                    modifier,
                    widthDp,
                    heightDp,
                    label,
                    composer,
                    changedValue,
                    changedMask,
                )
        }
    }
}
