/*
 * Draws a text label for a kind chosen at construction. After a change check that can end the call
 * early, each kind passes text to ia_2.b, ComposeScreens.titleText or n0.c4_2.a, and the kinds
 * differ in casing, color, typography, modifier and trailing flag values. Kind 7 also builds its
 * modifier by passing a click handler to g2.l_2.a.
 */
package app.backhandler

import app.theme.AppTheme
import app.theme.Dimens
import app.ui.ComposeScreens
import app.ui.lambdas3.IntentExtraLambda
import app.ui.lambdas5.ia_2
import t0.n_2
import t0.r_2
import java.util.Locale
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class TextLabelLambda(
    private val text: String,
    private val kind: Int,
) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    override fun invoke(
        p1: n_2,
        p2: Int,
    ) {
        renderLabel(p1, p2)
    }

    private fun renderLabel(
        composer: n_2,
        changed: Int,
    ) {
        // Kinds 1 and 7 build their modifiers on f1.m_2.b; the other kinds pass null or no
        // modifier.
        val modifier = f1.m_2.b
        // Nothing changed: let the composer skip this label.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as r_2
            if (composerImpl.D()) {
                composerImpl.R()
                return
            }
        }
        when (kind) {
            0 -> {
                val contentColor = ((composer as r_2).n(n0.e1_2.a) as n0.c1_2).g()
                ia_2.b(
                    text, null, contentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131066,
                )
            }

            1 -> {
                // Locale.ROOT makes the upper-casing the same on every device language; under a
                // Turkish default locale, for example, "title" would otherwise get a dotted
                // capital I.
                val upperText = text.uppercase(Locale.ROOT)
                val fontSize = p1.b_2.B(14)
                val labelModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val padding = Dimens.padding
                // Dimens.padding fills the first three padding slots and Dimens.bottomPadding the
                // fourth.
                ia_2.b(
                    upperText,
                    androidx.compose.foundation.layout.a_2.q(labelModifier, padding, padding, padding, Dimens.bottomPadding),
                    AppTheme.colors(composer).primary,
                    fontSize,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056,
                )
            }

            2 -> {
                ia_2.b(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }

            3 -> {
                ComposeScreens.titleText(
                    text, null, AppTheme.colors(composer).onToolbar, null, 0, 0, "toolbarTitle",
                    composer, 1572864, 58,
                )
            }

            4 -> {
                ia_2.b(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }

            5 -> {
                ComposeScreens.titleText(
                    text, null, 0L, null, 0, 0, "toolbarTitle", composer, 1572864, 62,
                )
            }

            6 -> {
                ia_2.b(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppTheme.typography(composer).body, composer, 0, 0, 65534,
                )
            }

            7 -> {
                // The label shows the upper-cased text, but the handler and the h(text) check
                // below both use the original text.
                val resolvedText = text.uppercase(Locale.ROOT)
                val composerImpl = composer as r_2
                composerImpl.X(1928911389)
                val textChanged = composerImpl.h(text)
                var remembered = composerImpl.M()
                // A new IntentExtraLambda(text, 15) is built and stored with j0 only when h(text)
                // is true or M() returns t0.m_2.a; otherwise the value that M() returned is reused
                // as the click handler.
                if (textChanged || remembered == t0.m_2.a) {
                    remembered = IntentExtraLambda(text, 15)
                    composerImpl.j0(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as Function1<Any?, Unit>
                composerImpl.v(false)
                val clickable = g2.l_2.a(modifier, false, onClick)
                ia_2.b(
                    resolvedText, clickable, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppTheme.typography(composerImpl).label, composerImpl, 0, 0, 65532,
                )
            }

            else -> {
                n0.c4_2.a(8, 12, 0L, composer, null, v1.u_2.d0(2131231188, composer), text)
            }
        }
    }
}
