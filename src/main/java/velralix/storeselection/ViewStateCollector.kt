/*
 * Passes each event's store id to the fragment's success handler, suspending until the event flow
 * ends or is cancelled.
 */
package velralix.storeselection

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

class ViewStateCollector(
    private val fragment: VelraLixStoreSelectionFragment
) {

    suspend fun run() {
        fragment.viewModel.eventFlow.collect {
            fragment.onSelectStoreSuccess(it.storeId)
        }
    }
}
