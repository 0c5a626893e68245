/*
 * Confirms the screen's address choice and continues the checkout. It first resolves an address
 * id, taking the explicit selection or else the saved address equal to the cart's delivery
 * address. It then resolves the billing flag, taking the explicit choice or else the cart helper,
 * with true as the default. When billing differs from delivery and Payolution is selected, it
 * clears the payment provider and method. Finally it either emits a checkout event directly, or
 * saves the shipping address while the busy flag is raised and then updates the cart or reports
 * the failure.
 */
package app.styles

import app.address.isSameAddress
import app.model.Cart
import errors.ApiError
import app.flow.Success
import app.model.Address
import app.customer.Customer
import result.Failure as OutcomeFailure
import result.Success as OutcomeSuccess
import checkout.ActionsHolder
import checkout.CheckoutEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Stores the chosen delivery address together with the billing address choice and
 * continues the checkout.
 */
class CartStateCollector(private val viewModel: DeliveryAddressViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var selectedAddressId = viewModel.selectedAddressIdState.value
        if (selectedAddressId == null) {
            // Without a selection, use the saved address that matches the cart's delivery address.
            val customer = (viewModel.customerRepo.readOnlyStateFlow.value as? Success<*>)?.data as Customer?
            val addresses = customer?.addresses
            // The cart flow's first value is awaited again for each customer address tried. The id
            // stays null when the customer is not loaded, has no addresses, or has none matching.
            selectedAddressId = if (addresses != null) {
                var matchedAddress: Address? = null
                for (address in addresses) {
                    val cart = (viewModel.cartManager.loadingFlow.first() as? Success<*>)?.data as Cart?
                    if (isSameAddress(address, cart?.distributionAddress)) {
                        matchedAddress = address
                        break
                    }
                }
                matchedAddress?.id
            } else {
                null
            }
        }

        val deliveryAddressIsBillingAddress: Boolean
        val deliveryAddressIdValue = viewModel.deliveryAddressIdState.value
        if (deliveryAddressIdValue != null) {
            // deliveryAddressIdState holds the user's "delivery equals billing" choice as a
            // Boolean, not an id.
            deliveryAddressIsBillingAddress = deliveryAddressIdValue
        } else {
            // Example: with no explicit choice and a cart without clientHelpers, the flag becomes
            // true.
            val cart = (viewModel.cartManager.loadingFlow.first() as? Success<*>)?.data as Cart?
            deliveryAddressIsBillingAddress = cart?.clientHelpers?.deliveryAndBillingAddressAreSame ?: true
        }

        // This reads the raw state values, not the resolved id. A fallback match alone counts as a
        // selection only once the view model is initialized.
        val hasSelection = !(
            viewModel.selectedAddressIdState.value == null &&
                viewModel.deliveryAddressIdState.value == null &&
                !viewModel.initialized
            )

        // The provider and method are cleared only when a provider value is set. Both reset to
        // null together.
        if (!deliveryAddressIsBillingAddress) {
            if (viewModel.paymentMethodsRepo.isPayolutionSelected()) {
                val paymentMethodsRepo = viewModel.paymentMethodsRepo
                val paymentProviderState = paymentMethodsRepo.paymentProviderState
                if (paymentProviderState.value != null) {
                    paymentProviderState.value = null
                    paymentMethodsRepo.selectedMethodIdState.value = null
                }
            }
        }

        // With no resolvable address, or no selection, the checkout continues without saving
        // anything.
        if (selectedAddressId == null || !hasSelection) {
            ActionsHolder.events.emit(CheckoutEvent(null))
            return
        }

        // The busy flag is one of the combine inputs, so the screen state sees it while the
        // request runs. Both outcome branches reset it.
        viewModel.addressSelectedFlag.value = true
        val result = viewModel.addressRepo.setShippingAddress(selectedAddressId, deliveryAddressIsBillingAddress)
        when (result) {
            is OutcomeSuccess<*> -> {
                val cart = result.value as Cart
                viewModel.addressSelectedFlag.value = false
                // The cart returned by the save is handed to the cart holder before the checkout
                // event is emitted.
                viewModel.cartManager.requireCart(cart)
                ActionsHolder.events.emit(CheckoutEvent(null))
            }
            is OutcomeFailure<*> -> {
                val error = result.error as ApiError
                viewModel.addressSelectedFlag.value = false
                // Failures go to the view model's own event channel as SavingFailed, and no
                // checkout event follows them.
                viewModel.eventChannel.emit(SavingFailed(error))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
