/*
 * Feeds location updates to LocationCollector and suspends while the flow emits; collectLatest
 * cancels an unfinished distance update when a newer location arrives.
 */
package velralix.storeselection

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

import kotlinx.coroutines.flow.collectLatest

class StoreLocationLoader(
    private val fragment: VelraLixStoreSelectionFragment
) {

    suspend fun run() {
        fragment.locationHelper.updatesFlow.collectLatest(LocationCollector(fragment)::run)
    }
}
