/*
 * Runs the address step of checkout as a Compose screen. Its view model emits picker events, which
 * this fragment turns into navigation, a contacts pick or an error snackbar. onAttach gets the
 * view model factory from the checkout component, and the lazily created view model must not be
 * read before that. A return from the add-address screen (through the fragment result) or from a
 * web page (through webViewLauncher) calls onAddressAdded so the addresses load again. Title and
 * subtitle are read from the arguments, fall back to string resources, and are passed to the
 * content together with the fragment itself.
 */
package digital.riag.appsolution.checkout.presentation.addressselection

import app.model.AddressType
import addressselection.AddressPickerEvent
import app.styles.DeliveryAddressViewModel as AddressSelectionViewModel
import app.styles.SavingFailed
import app.util.ErrorMessages
import com.google.android.material.snackbar.Snackbar
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.R
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import kotlinx.coroutines.launch
import app.model.Address
import digital.riag.appsolution.models.response.LinkDTO
import utils.putEnum
import webview.WebViewExtras

/**
 * The fragment for address selection
 */
class AddressSelectionFragment : Fragment() {

    /**
     * Stays null until onCreateView fills it from the arguments or the default resource.
     */
    private var title: String? = null
    private var subtitle: String? = null

    /**
     * Set in onAttach; the viewModels delegate reads it only when the view model is first
     * accessed, so that access must come after attach.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appModule = CheckoutComponentHolder.getComponent(context) as CheckoutComponent

        viewModelFactory = appModule.viewModelFactoryProvider.get()
    }

    private val viewModel by viewModels<AddressSelectionViewModel> { viewModelFactory }

    /**
     * Returns the same instance as viewModel, for code that only holds the fragment.
     */
    val addressViewModel: AddressSelectionViewModel
        get() = viewModel

    // Triggered when external picker returns
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** The address step's web pages; back from one, the customer (with the addresses fixed there) is loaded again. */
    val webViewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.onAddressAdded() }

    /**
     * The address step's link (the link case, 16, of the merged app.ui3.DispatchLambda): the page in
     * the app's web view, with the link's title.
     */
    fun openLink(action: LinkDTO) {
        val extras = WebViewExtras(action.url, 1, action.webViewTitle)
        // Names the in-app web view activity by class within this package, so the VIEW action is
        // not resolved to another app.
        val intent = Intent("android.intent.action.VIEW")
            .setClassName(requireContext().packageName, "digital.riag.appsolution.webview.WebViewActivity")
        // The extras object is applied to the intent before launch so the activity receives the
        // URL and title.
        extras.invoke(intent)
        webViewLauncher.launch(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val arguments = this.arguments
        // Each text argument falls back to a string resource when it is missing or when there are
        // no arguments at all.
        title = arguments?.getString("title_key")
        val actionButton = arguments?.getString("action_button_key")
        subtitle = arguments?.getString("subtext_key")
        title = title ?: getString(R.string.Checkout_FlowTitle)
        // The action button text is resolved but not used further
        actionButton ?: getString(R.string.Service_Delivery_SubmitButton)
        subtitle = subtitle ?: getString(R.string.Service_Delivery_InfoText)

        // Only the arrival of this result matters; its key and bundle are ignored and the view
        // model simply reloads.
        setFragmentResultListener("KEY_CHECKOUT_ADD_ADDDRESS") { _, _ ->
            viewModel.onAddressAdded()
        }

        // Collection is tied to the view lifecycle: it stops when the view drops below STARTED and
        // restarts from the flow on the next start, so no event is handled without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { addressPickerEvent ->
                    when (addressPickerEvent) {
                        AddressPickerEvent.OpenAddressListEdit -> {
                            val navController = findNavController()
                            val currentDestination = navController.currentDestination
                            // Navigates only while this screen is current; a repeated event
                            // arriving after the first navigation would otherwise ask the new
                            // destination for an action it does not have, which the navigation
                            // library rejects with an exception.
                            if (currentDestination?.id == R.id.addressSelectionFragment) {
                                val bundle = Bundle().apply {
                                    // Marks the address list as opened from checkout;
                                    // navigateToAddAddress sets the same key to false.
                                    putBoolean("KEY_CHECKOUT_FLOW", true)
                                }
                                navController.navigate(
                                    R.id.action_open_address_list_editing,
                                    bundle,
                                )
                            }
                        }

                        AddressPickerEvent.OpenAddAddressScreen -> {
                            // A new address starts as a delivery address with no previous one, and the
                            // billing address is treated as the delivery address.
                            navigateToAddAddress(AddressType.DELIVERY_ADDRESS, null, true)
                        }

                        is AddressPickerEvent.OpenAddressPickerScreen -> {
                            // Opens the system contacts picker through pickerLauncher rather than
                            // a screen of this app.
                            val intent =
                                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                            pickerLauncher.launch(intent)
                        }

                        is AddressPickerEvent.OpenEditAddressScreen -> {
                            // Editing reuses the add-address screen, with the type, current
                            // address and billing flag all taken from the event.
                            navigateToAddAddress(
                                addressPickerEvent.addressType,
                                addressPickerEvent.address,
                                addressPickerEvent.hasBillingAddress,
                            )
                        }

                        // The save of the choice failed (app.callbacks.ActionLambda kind 5): told
                        // when a message can be built for the error.
                        is SavingFailed -> ErrorMessages.toMessage(requireContext(), addressPickerEvent.error)?.let {
                            // An indefinite snackbar stays until it is dismissed or replaced; when
                            // no message can be built, nothing is shown.
                            Snackbar.make(requireView(), it, Snackbar.LENGTH_INDEFINITE).show()
                        }
                    }
                }
            }
        }

        // The composition is disposed with the view tree's lifecycle, so it ends when the
        // fragment's view is destroyed, not when the fragment itself is.
        val composeView = ComposeView(requireContext())
        composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AddressSelectionContent(
                    fragment = this@AddressSelectionFragment,
                    title = title,
                    subtext = subtitle,
                )
            }
        }
        return composeView
    }

    /**
     * Opens the add-address screen with both checkout flags off and the previous address, which is
     * null for a new one. The type is stored as an enum entry, and the destination id is navigated
     * to directly, with no current-destination check as for the list edit.
     */
    fun navigateToAddAddress(
        addressType: AddressType,
        previousAddress: Address?,
        billingAddressIsDeliveryAddress: Boolean,
    ) {
        val navController = findNavController()
        val bundle = bundleOf(
            "KEY_CHECKOUT_FLOW" to false,
            "KEY_SHOW_CHECKOUT_TITLE" to false,
            "KEY_PREVIOUS_ADDRESS" to previousAddress,
            "KEY_BILLING_ADDRESS_IS_DELIVERY_ADDRESS" to billingAddressIsDeliveryAddress,
        ).apply {
            putEnum("KEY_ADDRESS_TYPE", addressType)
        }
        navController.navigate(R.id.addAddressFragment, bundle)
    }
}
