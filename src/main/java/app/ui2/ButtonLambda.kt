/*
 * Draws a content button's text in the theme's button style, as a function of a q1_2 scope, a
 * composer and a flag mask. Variant 0 takes its color from h3_2.c(composer).d(), and every other
 * variant uses the theme's primary color.
 */
package app.ui2

import app.ui.compose2.q1_2
import app.content.ContentPageButton
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.ia_2
import app.theme.AppTheme

class ButtonLambda(
    val item: ContentPageButton,
    val variant: Int,
) : Function3<q1_2, t0.n_2, Int, Unit> {
    private fun drawContent(
        BaseActionButton: q1_2, composer: t0.n_2, changed: Int,
    ) {
        when (variant) {
            0 -> {
                // 0x51 keeps bits 0, 4 and 6, and the result equals 16 only when bit 4 is the lone
                // set bit. So 0x10 goes on to the D() check and may call R() instead of drawing,
                // while 0x11 always draws.
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    ia_2.b(
                        item.button.text, null, h3_2.c(composer).d(), 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, AppTheme.typography(composer).buttonStyle, composer, 0, 0, 65530,
                    )
                }
            }

            else -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    ia_2.b(
                        item.button.text, null, AppTheme.colors(composer).primary, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, AppTheme.typography(composer).buttonStyle, composer, 0, 0,
                        65530,
                    )
                }
            }

        }
    }

    override fun invoke(
        p1: q1_2,
        p2: t0.n_2,
        p3: Int,
    ): Unit {
        when (variant) {
            0 -> drawContent(p1, p2, p3)

            else -> drawContent(p1, p2, p3)
        }
    }
}
