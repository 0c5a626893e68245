/*
 * Adapts the shared add-address form for checkout by supplying its own `AddAddressViewModel` as
 * the form's view model. `onAttach` builds the factory, and `onViewCreated` copies the
 * click-and-collect flag, the address type and the checkout-flow flag into that ViewModel. Once an
 * address is saved, `finishWithResult` either navigates on directly or posts a fragment result and
 * then moves to address selection. The argument flags are read with different defaults at
 * different places, so an absent key does not always mean the same thing.
 */
package digital.riag.appsolution.checkout.presentation.addaddress

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.navOptions
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.R
import utils.putEnum
import app.checkout3.AddAddressViewModel
import app.di.AddressComponent
import app.di.AddressComponentImpl
import app.model.AddressType
import address.AddAddressFragment
import address.AddressFormViewModel

class CheckoutAddAddressFragment : AddAddressFragment() {

    private val viewModel2: AddAddressViewModel by viewModels { viewModelFactory }
    private val checkoutFlow: Boolean by lazy { arguments?.getBoolean("KEY_CHECKOUT_FLOW", true) ?: true }

    /**
     * The base form works through this property, so it drives the same instance that receives the
     * flags set in `onViewCreated`.
     */
    override val viewModel: AddressFormViewModel
        get() = viewModel2

    /**
     * The factory is needed before viewModel2 is first used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AddressComponent.getComponent(requireContext()) as AddressComponentImpl
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // An absent argument counts as not selected.
        val velraLixSelected =
            arguments?.getBoolean("KEY_CLICK_AND_COLLECT_SELECTED", false) ?: false
        viewModel2.velraLixSelected = velraLixSelected
        viewModel2.addressType = addressType
        viewModel2.checkoutFlow = checkoutFlow
    }

    override fun finishWithResult(addressId: Int?, addressType: AddressType) {
        if (arguments?.getBoolean("KEY_CLICK_AND_COLLECT_SELECTED", false) == true) {
            // Here a missing `KEY_CHECKOUT_FLOW` reads as false, so only an explicit true opens
            // payment methods; otherwise the form is simply popped.
            if (arguments?.getBoolean("KEY_CHECKOUT_FLOW", false) == true) {
                // Over the overview, where choosing a method returns (as the router opens the payment step).
                findNavController().navigate(R.id.paymentMethodsFragment, null, navOptions { popUpTo(R.id.reviewOrderFragment) })
            } else {
                findNavController().popBackStack()
            }
        } else {
            // The result carries the new id, which may be null, and the address type.
            // `KEY_SKIP_ADDRESS_SELECTION` is true only for `DELIVERY_ADDRESS_IN_CART`.
            setFragmentResult(
                "KEY_CHECKOUT_ADD_ADDDRESS",
                bundleOf(
                    "KEY_NEW_ADDRESS_ID" to addressId,
                    "KEY_SKIP_ADDRESS_SELECTION" to (addressType == AddressType.DELIVERY_ADDRESS_IN_CART)
                ).apply { putEnum("KEY_ADDRESS_TYPE", addressType) }
            )
            // Here a missing key reads as true, so only an explicit false navigates up; in every
            // other case address selection is reopened.
            if (arguments?.getBoolean("KEY_CHECKOUT_FLOW", true) == false) {
                findNavController().navigateUp()
            } else {
                // Pops this form first, then opens address selection with the new id. The
                // `popUpTo` drops entries above an existing selection entry before the new one is
                // pushed.
                findNavController().popBackStack()
                findNavController().navigate(
                    R.id.addressSelectionFragment,
                    bundleOf(
                        "KEY_NEW_ADDRESS_ID" to addressId
                    ).apply { putEnum("KEY_ADDRESS_TYPE", addressType) },
                    navOptions {
                        popUpTo(R.id.addressSelectionFragment)
                    }
                )
            }
        }
    }

    override fun setupToolbar() {
        with(binding.searchBar.toolbar) {
            // For example, an explicit false with a delivery type gives the delivery-address
            // title; an absent key or true always gives the checkout flow title.
            setTitle(
                if (arguments?.getBoolean("KEY_SHOW_CHECKOUT_TITLE", true) == false) {
                    if (addressType.isDelivery()) {
                        R.string.Address_DeliveryAddress_Title
                    } else {
                        R.string.Address_BillingAddress_Title
                    }
                } else {
                    R.string.Checkout_FlowTitle
                }
            )
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            // Back finishes the whole activity rather than popping only this fragment.
            setNavigationOnClickListener { requireActivity().finish() }
        }

        binding.searchBar.search.setText(R.string.Address_DeliveryAddress_SearchPlaceholder)
    }
}
