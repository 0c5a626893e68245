/*
 * Handles a store id from the list. Kind 0 marks that store as selected in the view model; any
 * other kind opens the store info screen for it.
 */
package velralix.storeselection

import androidx.navigation.fragment.findNavController

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

class StoreSelectionCallbacks(
    private val fragment: VelraLixStoreSelectionFragment,
    private val kind: Int,
) : Function1<String, Unit> {

    override fun invoke(storeId: String) {
        when (kind) {
            0 -> {
                fragment.viewModel.selectedStoreIdState.value = storeId
            }

            else -> {
                // Every kind other than 0 lands here, not only kind 1.
                fragment.findNavController().navigate(
                    StoreInfoNavigationAction(
                        storeId = storeId
                    )
                )
            }
        }
    }
}
