package digital.riag.appsolution.checkout.presentation.paymentmethods

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.R
import payment.PaymentMethod
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.payment.NavigationLambda
import app.payment.PaymentResolution
import app.payment.PaymentViewModel

class PaymentMethodsFragment : Fragment() {
    val viewModel: PaymentViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var confirmation: Job? = null

    companion object {
        /**
         * Declared as a fragment extension so it can call findNavController on the instance. The
         * method is passed under "payment_key".
         */
        private fun PaymentMethodsFragment.navigateToPayolution(paymentMethod: PaymentMethod) {
            findNavController().navigate(R.id.payolutionFragment, bundleOf("payment_key" to paymentMethod))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = CheckoutComponentHolder.getComponent(requireActivity()) as CheckoutComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation when a paymentId argument is present. paymentProvider may be null.
        arguments?.getString("paymentId")?.takeIf { savedInstanceState == null }?.let { paymentId ->
            val viewModel = viewModel
            val paymentProvider = arguments?.getString("paymentProvider")
            // viewModelScope outlives the fragment's view, so confirmation continues if the view
            // is destroyed.
            confirmation = viewModel.viewModelScope.launch {
                viewModel.confirmPayment(paymentId, paymentProvider)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Payment methods are reloaded every time a new view is created, after a card being added
        // is in (a load answered before it would drop the new card).
        viewLifecycleOwner.lifecycleScope.launch {
            confirmation?.join()
            viewModel.getPaymentMethods()
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PaymentMethodsScreen(
                    viewModel = viewModel,
                    onPaymentItemClicked = {
                        viewModel.setSelectedPayment(it)
                    },
                    onDigitalWallet = { viewModel.setDigitalWallet(it) },
                    onAddCard = NavigationLambda(this@apply, 0),
                )
            }
        }
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paymentResolution.collectLatest {
                // A chosen method goes back to the checkout; a Payolution one first to its details.
                if (it is PaymentResolution.NavigateToPayolution) {
                    navigateToPayolution(it.paymentMethod)
                } else if (it == PaymentResolution.Selected) {
                    findNavController().popBackStack()
                }
            }
        }
        // Any result under "giftCardListener" reloads the payment methods. The result bundle
        // itself is ignored.
        setFragmentResultListener("giftCardListener") { _, _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getPaymentMethods()
            }
        }
    }
}
