package app.devsettings.ui

import androidx.work.e0_2
import dordatia.StoreSelectionSaver
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

internal class FeatureFlagSyncer(
    private val activity: DeveloperSettingsActivity,
) {
    /** Writes every feature flag held by the screen to the repository. */
    suspend fun sync() {
        // One StoreSelectionSaver per held flag goes to the repository dispatcher; an empty holder
        // writes nothing.
        activity.stateHolder.forEach { (key, value) ->
            val repo = activity.featureFlagRepo
            e0_2.r(repo.dispatcher, StoreSelectionSaver(key, value, null))
        }
    }
}
