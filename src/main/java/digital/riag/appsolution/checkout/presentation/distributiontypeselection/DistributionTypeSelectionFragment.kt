/*
 * Hosts the distribution type selection composable. Its checkout view model belongs to the
 * activity, so other fragments of the same activity that ask for it get the same state. The
 * factory is set in onAttach from the checkout component. onCreateView registers a listener so
 * that a result from the add-address screen reloads addresses, then builds the content, an
 * extension on this fragment that returns the composable to call.
 */
package digital.riag.appsolution.checkout.presentation.distributiontypeselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import app.checkout.distribution.distributionTypeSelectionContent
import checkout.CheckoutViewModel
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder

/**
 * Fragment that contains the distribution type selection composable.
 */
class DistributionTypeSelectionFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the first read of viewModel, whose delegate uses this factory only when
        // that read happens.
        val appModule = CheckoutComponentHolder.getComponent(requireActivity()) as CheckoutComponent

        viewModelFactory = appModule.viewModelFactoryProvider.get()
    }

    // Shared with the hosting activity
    val viewModel by activityViewModels<CheckoutViewModel> { viewModelFactory }

    /**
     * Returns the same activity-scoped instance under the name the address screen also uses.
     */
    val addressViewModel: CheckoutViewModel
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Listens for the same result key as the address selection screen, so an address added
        // from either step triggers onAddressAdded on the shared view model.
        setFragmentResultListener("KEY_CHECKOUT_ADD_ADDDRESS") { _, _ ->
            viewModel.onAddressAdded()
        }

        val composeView = ComposeView(requireContext())
        composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The extension call returns a composable function, and the second pair of
                // parentheses invokes it within setContent.
                this@DistributionTypeSelectionFragment.distributionTypeSelectionContent()()
            }
        }
        return composeView
    }
}
