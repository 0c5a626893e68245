package app.devsettings.ui

import dordatia.FeatureFlagKey
import dordatia.FeatureFlagValue
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import t0.j1_2

/**
 * Replaces the output's value with the repository result for flagKey every time load runs.
 */
internal class FeatureFlagLoader(
    private val activity: DeveloperSettingsActivity,
    private val flagKey: FeatureFlagKey,
    private val output: j1_2<FeatureFlagValue>,
) {
    /** Loads the feature flag value from the repository. */
    suspend fun load() {
        output.value = activity.featureFlagRepo.getFeatureFlag(flagKey)
    }
}
