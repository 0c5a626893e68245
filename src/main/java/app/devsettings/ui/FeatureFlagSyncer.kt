package app.devsettings.ui

import androidx.datastore.preferences.core.edit
import dordatia.StoreSelectionSaver
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

internal class FeatureFlagSyncer(
    private val activity: DeveloperSettingsActivity,
) {
    /** Writes every feature flag held by the screen to the repository. */
    suspend fun sync() {
        // One StoreSelectionSaver per held flag goes to the repository's data store; an empty
        // holder writes nothing.
        activity.screenState.forEach { (key, value) ->
            val repo = activity.flagRepository
            repo.dataStore.edit(StoreSelectionSaver(key, value)::save)
        }
    }
}
