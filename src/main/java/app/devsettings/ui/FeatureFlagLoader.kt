/*
 * Fetches the delivery mode stored for one store type and puts it into a Compose MutableState, so
 * its readers recompose once load returns.
 */
package app.devsettings.ui

import androidx.compose.runtime.MutableState
import dordatia.DeliveryMode
import dordatia.StoreType
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

internal class FeatureFlagLoader(
    private val activity: DeveloperSettingsActivity,
    private val flagKey: StoreType,
    private val output: MutableState<DeliveryMode?>,
) {
    /** Loads the feature flag value from the repository. */
    suspend fun load() {
        // This must run in a coroutine; a null result is written as is and replaces any earlier
        // value.
        output.value = activity.flagRepository.getDeliveryMode(flagKey)
    }
}
