/*
 * Casts its two arguments to a composer and an integer flag value, then either calls R() or passes
 * x1_2.e the card's ContentItemHolder, built with argument 2. It also passes the modifier, zero
 * elevation and a CardContentLambda2 wrapped by h6.h_2.n.
 */
package app.ui2

import android.content.Context
import app.content.ContentCard
import app.ui.lambdas5.x1_2

class ContentLambda(
    val modifier: f1.p_2,
    val card: ContentCard,
    val context: Context,
    val dimension: Float,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as t0.n_2
        // When the flags masked with 0xb equal 2 and D() on the composer returns true, only R()
        // runs and the card is not built.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as t0.r_2).D()) {
            composer.R()
        } else {
            val elevation = 0f
            x1_2.e(
                ContentItemHolder(card, context, 2),
                modifier,
                elevation,
                h6.h_2.n(composer, 1726212853, CardContentLambda2(card, dimension)),
                composer,
                817889280,
                380,
            )
        }
    }
}
