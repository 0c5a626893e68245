/*
 * Defers IndicatorViews.Indicator by capturing progress, config and the changed word.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import app.compose.ComposeSupport
import app.model.IndicatorConfig
import app.ui.indicator.IndicatorViews

class IndicatorLambda(
    val progress: Float,
    val config: IndicatorConfig,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // changed gets its lowest bit forced on before updateChangedFlags converts it.
        val flags = ComposeSupport.updateChangedFlags(changed or 1)
        IndicatorViews.Indicator(progress, config, composer, flags)
    }
}
