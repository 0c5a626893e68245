/*
 * Draws a card's image and, when a title is present, a text block after it, inside a layout node
 * built step by step on the t0.r_2 composer. The composer checks its applier and calls
 * p(nodeFactory) or m0() depending on O. It then stores the measure policy and the q() map, writes
 * the key hash, and materializes content before any children are emitted.
 */
package app.ui2

import app.content.ContentCard
import app.ui.lambdas5.ia_2
import outline.HashUtils
import app.ui.ComposeScreens
import theme.ThemeDimens
import util.ComposeUtils

class CardContentLambda2(val item: ContentCard, val spacing: Float) :
    Function2<t0.n_2, Int, Unit> {
    override fun invoke(composer: t0.n_2, changed: Int): Unit {
        if ((changed and 11) == 2 && (composer as t0.r_2).D()) {
            composer.R()
        } else {
            val impl = composer as t0.r_2
            impl.X(-483455358)
            val companion = f1.m_2.b
            val measurePolicy = c0.y_2.a(c0.l_2.c, f1.a_2.m, impl)
            impl.X(-1323940314)
            val compositeKeyHash = impl.P
            val localMap = impl.q()
            val nodeFactory = a2.l_2.b
            val materializer = androidx.compose.ui.layout.a_2.k(companion)
            // If the composer's a field is not a t0.e_2, ComposeUtils.invalidApplier is called
            // before any node work.
            if (impl.a !is t0.e_2) {
                ComposeUtils.invalidApplier()
            }
            impl.a0()
            if (impl.O) {
                impl.p(nodeFactory)
            } else {
                impl.m0()
            }
            ComposeUtils.set(impl, measurePolicy, a2.l_2.f)
            ComposeUtils.set(impl, localMap, a2.l_2.e)
            val hashSetter = a2.l_2.i
            // The hash taken from P earlier is written when O is set or when M() returns a
            // different value.
            if (impl.O || impl.M() != compositeKeyHash) {
                HashUtils.setCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, hashSetter)
            }
            HashUtils.materializeContent(0, materializer, t0.q2_2(impl), impl, 2058660585)

            val card = item
            val image = card.image
            val contentScale = y1.k_2.a
            val imageSize = spacing
            // The caller's spacing is the size argument to d_2.k, and j0.h_2.a is then applied
            // through draw.a_2.c.
            val imageModifier = androidx.compose.ui.draw.a_2.c(
                androidx.compose.foundation.layout.d_2.k(companion, imageSize), j0.h_2.a
            )
            ComposeScreens.ImageContent(image, imageModifier, false, contentScale, null, null, null, null, null, impl, 3072, 500)

            // Optional title below the image
            impl.X(1491649310)
            val title = card.title
            // Both a null title and one for which uo.i_2.h0 returns true skip the text.
            if (title != null && !uo.i_2.h0(title)) {
                // The value is truncated before it is doubled, so 14.6 gives 28. The height is
                // twice the truncated small spacing plus this, so spacing 8.5 gives 8*2+28 = 44.
                val doubledFontSize = v2.n_2.c((impl.n(ia_2.a) as i2.k0_2).b.c).toInt() * 2
                val padding = ThemeDimens.spacingSmall
                ia_2.b(
                    card.title,
                    androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.o(companion, imageSize),
                            (padding.toInt() * 2 + doubledFontSize).toFloat(), 0.0f, 2
                        ), ThemeDimens.spacingMedium, padding
                    ),
                    (impl.n(n0.e1_2.a) as n0.c1_2).c(), p1.b_2.B(16),
                    null, n2.d0_2.D, null, 0L, null, t2.i_2(3), 0L, 2, false, 2, 0, null, null, impl, 199680,
                    3120, 120272
                )
            }
            HashUtils.endGroups(impl, false, false, true, false)
            impl.v(false)
        }
    }
}
