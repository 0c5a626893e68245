/*
 * Maps an int kind to a fragment action. Kinds 0 to 3 reset the selected store name, run the store
 * list loader, reload the stores or go back, and return Unit; any other kind returns the view
 * model factory.
 */
package velralix.storeselection

import androidx.lifecycle.lifecycleScope

import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment

import kotlinx.coroutines.launch

class FragmentCallbacks(
    private val fragment: VelraLixStoreSelectionFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0, 1, 2, 3 -> handleAction()
            // Supplies the factory for the fragment's view model
            else -> fragment.viewModelFactory
        }
    }

    private fun handleAction() {
        when (kind) {
            0 -> {
                fragment.viewModel.selectedStoreNameState.value = null
            }

            1 -> {
                // This coroutine is tied to the view lifecycle, but the loader's own work runs in
                // the view model scope, so that work outlives it.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    StoreListLoader(fragment).run()
                }
            }

            2 -> {
                fragment.viewModel.loadStores()
            }

            else -> {
                // If no activity is attached, nothing happens.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
