/*
 * Shows the Compose screen for the one payment method passed in the fragment arguments, backed by
 * a view model built by the checkout component's factory. onAttach stores the factory before
 * onCreate first reads the lazy view model, then hands it the payment method and starts collecting
 * its saved events. Each saved emission pops the back stack through the payment methods
 * destination.
 */
package digital.riag.appsolution.checkout.presentation.paymentmethods.payolution

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.R
import kotlinx.coroutines.launch
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import payment.PaymentMethod
import payolution.PayolutionViewModel

class PayolutionFragment : Fragment() {

    companion object {

        const val REQUEST_CODE = 0

    }

    /**
     * Set in onAttach; the viewModels delegate reads it only on first access, so reading viewModel
     * before onAttach would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read lazily on first use; a missing arguments bundle makes requireArguments throw, and a
     * missing "payment_key" entry makes the !! throw.
     */
    private val paymentMethod: PaymentMethod by lazy { requireArguments().getParcelable<PaymentMethod>("payment_key")!! }

    private val viewModel: PayolutionViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (CheckoutComponentHolder.getComponent(requireActivity()) as CheckoutComponent).viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.paymentMethod.value = paymentMethod
        // Saved details go back to the checkout, past the payment methods.
        lifecycleScope.launch {
            // The collector lives on the fragment's lifecycleScope, so it runs until the fragment
            // is destroyed; inclusive true removes paymentMethodsFragment itself together with
            // every entry above it, this fragment included.
            viewModel.saved.collect { findNavController().popBackStack(R.id.paymentMethodsFragment, true) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view's lifecycle is destroyed, so it does not
        // outlive the view while the fragment sits on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {

            PayolutionScreen(
                viewModel = viewModel
            )
        }
    }

}
