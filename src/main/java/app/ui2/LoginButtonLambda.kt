/*
 * Shows the login button title from a string resource, styled with the current theme's button
 * typography. When the flags masked with 0x51 equal 16 and the composer's D() returns true, it
 * calls R() instead of building the text.
 */
package app.ui2

import at.billa.international.czech.R
import app.ui.compose2.q1_2
import app.ui.lambdas5.ia_2
import app.theme.AppTheme
import t0.n_2

object LoginButtonLambda : (q1_2, n_2?, Int) -> kotlin.Unit {
    override fun invoke(selection: q1_2, composer: n_2?, flags: Int) {
        if ((flags and 0x51) == 16 && (composer as t0.r_2).D()) {
            composer.R()
        } else {
            val label = p1.b_2.R(R.string.more_loginButtonTitle, composer)
            val textStyle = AppTheme.current(composer).typography.button
            ia_2.b(label, null, 0L, 0L, null, null, null, 0L, null, t2.i_2(3), 0L, 0, false, 1, 0, null, textStyle, composer, 0, 3072, 56830)
        }
    }
}
