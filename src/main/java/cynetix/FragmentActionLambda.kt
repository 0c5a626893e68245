/*
 * One callback class whose kind picks the behaviour: 0 starts a cart refresh, 1 sends a back press
 * to the activity, and any other kind returns the fragment's view model factory.
 */
package cynetix

import androidx.lifecycle.viewModelScope
import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import kotlinx.coroutines.launch

class FragmentActionLambda(
    private val fragment: CyneTixFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            performAction()
            Unit
        }
        1 -> {
            performAction()
            Unit
        }
        else -> fragment.viewModelFactory
    }

    fun performAction() {
        when (kind) {
            0 -> {
                val value = fragment.viewModel.value
                // viewModelScope lets the deletions outlive the fragment's view but cancels them
                // with the view model.
                value.viewModelScope.launch { CartRefreshLambda(value).run() }
            }
            else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
