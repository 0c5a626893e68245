/*
 * Builds a card header by passing ContextItemLambda actions, the caller's modifier, the theme card
 * radius and an ItemCardLambda body keyed through h6.h_2.n to x1_2.e. When the masked flags equal
 * 2 and D() is true, it calls R() and skips all of this.
 */
package app.ui2

import android.content.Context
import app.content.ContentCard
import app.ui.lambdas5.x1_2
import app.theme.AppTheme

class HeaderLambda(
    val modifier: f1.p_2,
    val item: ContentCard,
    val context: Context,
    val width: Float,
    val height: Float,
    val elevated: Boolean,
    ): Function2<t0.n_2, Int, Unit> {
     override fun invoke(composer: t0.n_2, changed: Int): Unit {
        if ((changed and 11) == 2 && (composer as t0.r_2).D()) {
            composer.R()
        } else {
            val cardRadius = AppTheme.dimens(composer).cardRadius
            val actions = ContextItemLambda(item, context, 1)
            x1_2.e(actions, modifier, cardRadius, h6.h_2.n(composer, -1439929805, ItemCardLambda(item, width, height, elevated))
                , composer, 805306368, 380)
        }
    }
}
