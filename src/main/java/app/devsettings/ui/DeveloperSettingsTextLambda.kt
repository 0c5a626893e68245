/*
 * Draws one labeled text item through the activity. screenId 0 uses renderCustomUrlField, 1 uses
 * renderText, and any other id uses renderSectionHeader, each given the composer and text. In
 * every branch, labelId is first combined with 1 and then passed through aa.a_2.n2.
 */
package app.devsettings.ui

import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import kotlin.jvm.internal.Lambda
import t0.n_2

class DeveloperSettingsTextLambda(
    @JvmField val activity: DeveloperSettingsActivity,
    @JvmField val text: String,
    @JvmField val labelId: Int,
    @JvmField val screenId: Int
) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    fun render(composer: n_2, count: Int) {
        when (screenId) {
            0 -> {
                // The or sets the lowest bit, so a labelId of 6 becomes 7 while 7 stays 7.
                val transformedLabelId = aa.a_2.n2(labelId or 1)
                val initializedAppModuleActions = DeveloperSettingsActivity.defaultFlags
                activity.renderCustomUrlField(transformedLabelId, composer, text)
            }
            1 -> {
                val transformedLabelId = aa.a_2.n2(labelId or 1)
                activity.renderText(transformedLabelId, composer, text)
            }
            else -> {
                val transformedLabelId = aa.a_2.n2(labelId or 1)
                activity.renderSectionHeader(transformedLabelId, composer, text)
            }
        }
    }

    override fun invoke(composer: n_2, count: Int) {
        render(composer, count)
    }
}
