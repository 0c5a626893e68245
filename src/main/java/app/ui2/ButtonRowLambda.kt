/*
 * Lays out a content button by combining ButtonPanelLambda actions and a ButtonLambda label, both
 * built with the same variant. They go with a padded modifier to x1_2.c for variant 0 or x1_2.j
 * otherwise, and each branch wraps the label through h6.h_2.n under its own fixed key.
 */
package app.ui2

import android.content.Context
import app.content.ContentPageButton
import app.ui.lambdas5.r6_2
import app.ui.lambdas5.s6_2
import app.ui.lambdas5.x1_2
import theme.ThemeDimens

class ButtonRowLambda(
    val modifier: f1.p_2,
    val context: Context,
    val item: ContentPageButton,
    val variant: Int,
) : Function2<t0.n_2, Int, Unit> {
    private fun drawContent(
        composer: t0.n_2, changed: Int,
    ) {
        when (variant) {
            0 -> {
                // Mask 11 keeps bits 0, 1 and 3, and the result is 2 only when bit 1 is the lone
                // set bit. Flags 2 or 6 pass and reach the D() check, while 3 always draws.
                if ((changed and 11) == 2 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    val actions = ButtonPanelLambda(context, item, 0)
                    // The caller's modifier gets spacingLarge and spacingMedium through a_2.o,
                    // then d_2.c with 1.0f and d_2.b with 53 and 1. The other branch repeats this
                    // chain, so a change here must be made there too.
                    val buttonModifier = androidx.compose.foundation.layout.d_2.b(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.a_2.o(
                                modifier,
                                ThemeDimens.spacingLarge, ThemeDimens.spacingMedium
                            ), 1.0f
                        ), 53, 1
                    )
                    x1_2.c(actions, buttonModifier, false, null, null,
                        ((composer as t0.r_2).n(s6_2.a) as r6_2).c, null, null, null,
                        h6.h_2.n(
                            composer,
                            -1749333520,
                            ButtonLambda(item, 0),
                        ), composer, 805306368, 476)
                }
            }

            else -> {
                if ((changed and 11) == 2 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    val actions = ButtonPanelLambda(context, item, 1)
                    val buttonModifier = androidx.compose.foundation.layout.d_2.b(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.a_2.o(
                                modifier,
                                ThemeDimens.spacingLarge, ThemeDimens.spacingMedium
                            ), 1.0f
                        ), 53, 1
                    )
                    // This call passes two fewer null arguments than x1_2.c, right after the false
                    // flag; the trailing 805306368 and 476 stay the same.
                    x1_2.j(actions, buttonModifier, false,
                        ((composer as t0.r_2).n(s6_2.a) as r6_2).c, null, null, null,
                        h6.h_2.n(
                            composer,
                            -695576348,
                            ButtonLambda(item, 1),
                        ), composer, 805306368, 476)
                }
            }
        }
    }

    override fun invoke(
        composer: t0.n_2,
        changed: Int,
    ): Unit {
        when (variant) {
            0 -> drawContent(composer, changed)

            else -> drawContent(composer, changed)
        }
    }
}
