/*
 * Runs the select-store lambda in the view model's scope and suspends until it ends.
 */
package velralix.storeselection

import androidx.lifecycle.viewModelScope

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

import kotlinx.coroutines.launch

import app.saving.SelectStoreLambda

class StoreListLoader(private val fragment: VelraLixStoreSelectionFragment) {
    suspend fun run() {
        val viewModel = fragment.viewModel
        // Cancelling the caller only stops this wait, because the job belongs to viewModelScope.
        viewModel.viewModelScope.launch {
            SelectStoreLambda(viewModel)()
        }.join()
    }
}
