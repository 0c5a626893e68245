/*
 * Forwards each non-null location to the view model so it can refresh store distances; null
 * locations are ignored.
 */
package velralix.storeselection

import android.location.Location

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

class LocationCollector(
    private val fragment: VelraLixStoreSelectionFragment
) {

    suspend fun run(it: Location?) {
        it?.let {
            fragment.viewModel.updateDistances(it)
        }
    }
}
