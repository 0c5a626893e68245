/*
 * A singleton that composes a text button's label. It looks up the contentpage_section_action
 * string and aligns the text inside the caller's SelectionBaseScope. It then passes the text to
 * ia_2.b with the theme's buttonLabel style and a color from MaterialThemeTokens.
 */
package app.ui.lambdas4

import androidx.compose.runtime.Composer
import app.share.ShareUtils
import app.theme.AppTheme
import app.ui.lambdas5.MaterialThemeTokens
import app.ui.compose2.SelectionBaseScope
import at.billa.international.czech.R
import app.ui.modifier.a_2
import app.ui.modifier.m_2
import app.ui.lambdas5.ia_2
import n2.d0_2

object TextButtonLabelLambda : Function3<SelectionBaseScope, Composer, Int, Unit> {
    override fun invoke(p1: SelectionBaseScope, p2: Composer, p3: Int) {
        // Skip recomposition when the button scope is unchanged
        val dirty = if ((p3 and 0xe) == 0) p3 or (if (p2.changed(p1)) 4 else 2) else p3
        if ((dirty and 0x5b) == 18 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val label = ShareUtils.R(R.string.contentpage_section_action, p2)
            val modifier = p1.align(m_2.b, a_2.l)
            val style = AppTheme.typography(p2).buttonLabel
            // Only the label, the modifier, the color and the style depend on composition, and
            // every other argument is a constant.
            ia_2.b(
                label, modifier, MaterialThemeTokens.c(p2).i(), 0L, null,
                d0_2.D, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, p2, 196608, 0, 65496
            )
        }
    }
}
