/*
 * Shared semantics callback that hands its receiver straight to u_2.a.
 */
package app.ui.compose3

import g2.u_2
import g2.w_2

internal object SemanticsConfigurator : (w_2) -> Unit {
    override fun invoke(semantics: w_2) {
        u_2.a(semantics)
    }
}
