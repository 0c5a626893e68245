/*
 * Stores every argument of ComposeScreens.PagerIndicator and calls that one composable with them
 * when invoked with a composer. The incoming changed is ignored: the forwarded value comes from
 * changedMask, and defaultFlags is passed as the last argument.
 */
package app.ui.lambdas3

import app.ui.modifier.p_2
import g0.k0_2
import l1.r0_2
import t0.n_2

class ForwardingSizedLambda(
    private val sizeSpec: k0_2,
    private val textStyle: p_2,
    private val maxLines: Int,
    private val onClick: (Any?) -> Any?,
    private val background: Long,
    private val contentColor: Long,
    private val elevation: Float,
    private val borderWidth: Float,
    private val cornerRadius: Float,
    private val border: r0_2?,
    private val changedMask: Int,
    private val defaultFlags: Int,
) : Function2<n_2, Int, Unit> {
    override operator fun invoke(
        composer: n_2,
        changed: Int,
    ) {
        // Bit 0 is set before aa.a_2.n2 runs, so a changedMask of 0 goes in as 1.
        val changedValue = aa.a_2.n2(changedMask or 1)
        app.ui.ComposeScreens.PagerIndicator(
            sizeSpec,
            textStyle,
            maxLines,
            onClick,
            background,
            contentColor,
            elevation,
            borderWidth,
            cornerRadius,
            border,
            composer,
            changedValue,
            defaultFlags,
        )
    }
}
