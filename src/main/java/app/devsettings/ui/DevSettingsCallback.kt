/*
 * Wraps one developer-settings action as a no-argument function: with KIND_NAVIGATE_BACK it sends
 * a back press to the activity's dispatcher and returns Unit, and any other kind returns the
 * activity's viewModelFactory.
 */
package app.devsettings.ui

import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

internal class DevSettingsCallback(
    private val activity: DeveloperSettingsActivity,
    private val kind: Int,
) : Function0<Any> {
    companion object {
        const val KIND_NAVIGATE_BACK = 0
    }

    override fun invoke(): Any = when (kind) {
        KIND_NAVIGATE_BACK -> {
            when (kind) {
                KIND_NAVIGATE_BACK -> activity.onBackPressedDispatcher.onBackPressed()
                else -> activity.viewModel.clearRatingPreferences()
            }
            Unit
        }
        else -> activity.viewModelFactory
    }
}
