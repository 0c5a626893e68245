/*
 * Adapts a switch's Boolean callback, forwarding each checked value to the view model's
 * setForceUpdateEnabled.
 */
package app.devsettings.ui

import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

internal class ForceUpdateToggle(
    private val activity: DeveloperSettingsActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) =
        activity.viewModel.setForceUpdateEnabled(checked)
}
