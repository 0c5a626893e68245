/*
 * Merges the cart and customer results, the temporary selection, the billing choice and the busy
 * flag into one screen state. An error from either source wins, cart first. Only two successes
 * produce an AddressState, and anything else yields loading. Along the way it derives a half
 * address and a not-saved address from the cart's delivery address. It also writes the resolved
 * selection back into the view model.
 */
package app.styles

import app.address.containsItem
import app.address.isSameAddress
import app.address.toSavedAddress
import app.model.Cart
import app.model.DistributionType
import app.flow.AddressData
import app.flow.LoadingState
import app.flow.Success
import app.flow.SuccessState
import app.flow.ThrowableErrorState
import app.customer.Customer

/**
 * Combines the cart, the customer, the temporary selection and the busy flag into the
 * state of the delivery address screen.
 */
class CheckoutStateCombiner(private val viewModel: DeliveryAddressViewModel) :
    suspend (AddressData, AddressData, Int?, Boolean?, Boolean) -> Any {

    /**
     * The parameter order follows the combine call in DeliveryAddressViewModel: cart, customer,
     * selected id, billing choice, busy flag.
     */
    override suspend fun invoke(
        cartResult: AddressData,
        customerResult: AddressData,
        selectedAddressId: Int?,
        selectedAddressId2: Boolean?,
        flag: Boolean,
    ): Any {
        if (cartResult is ThrowableErrorState) {
            return ThrowableErrorState(cartResult.throwable)
        }
        if (customerResult is ThrowableErrorState) {
            return ThrowableErrorState(customerResult.throwable)
        }
        if (cartResult is Success<*> && customerResult is Success<*>) {
            val cart = cartResult.data as Cart?
            if (cart == null) {
                // A successful cart result carrying no cart is turned into an error state rather
                // than loading.
                return ThrowableErrorState(Throwable("Invalid state: Empty cart"))
            }
            val customer = customerResult.data as Customer
            // The default address is used only by the billing fallback below.
            val defaultAddress = customer.addresses.firstOrNull { it.isDefault == true }
            val tempCartAddress = cart.distributionAddress
            val clientHelpers = cart.clientHelpers
            // The half address exists only when the cart helpers flag the delivery address as half
            // and the cart has one.
            val tempHalfAddress =
                if (clientHelpers != null && clientHelpers.deliveryAddressIsHalfAddress && tempCartAddress != null) {
                    tempCartAddress.toSavedAddress()
                } else {
                    null
                }
            val addresses = customer.addresses
            // An address counts as not saved when it is missing from the customer's addresses, is
            // not a half address, and is not click-and-collect. The inner condition repeats the
            // half-address test.
            val tempNotSavedAddress =
                if (tempCartAddress != null &&
                    !tempCartAddress.containsItem(addresses) &&
                    (if (clientHelpers != null && clientHelpers.deliveryAddressIsHalfAddress) tempCartAddress.toSavedAddress() else null) == null
                ) {
                    if (tempCartAddress.distributionType != DistributionType.CLICK_AND_COLLECT) {
                        tempCartAddress.toSavedAddress()
                    } else {
                        null
                    }
                } else {
                    null
                }

            // Example: with no selection and a cart address equal to saved address 7, the id
            // becomes 7. If the cart address is half or not saved, the id stays null. Otherwise
            // the default address's id is used.
            var temporarySelectedAddressId = selectedAddressId
            if (temporarySelectedAddressId == null) {
                temporarySelectedAddressId =
                    if (tempCartAddress != null && tempCartAddress.containsItem(addresses)) {
                        addresses.firstOrNull { isSameAddress(it, tempCartAddress) }?.id
                    } else if (tempHalfAddress == null && tempNotSavedAddress == null) {
                        addresses.firstOrNull { it.isDefault == true }?.id
                    } else {
                        null
                    }
            }
            // selectedAddressIdState is itself a combine input, so a changed value triggers
            // another pass. That pass arrives with a non-null id and skips the fallback, while an
            // unchanged value is not re-emitted by the state flow.
            viewModel.selectedAddressIdState.value = temporarySelectedAddressId

            val deliveryAddressIsBillingAddress =
                selectedAddressId2 ?: (defaultAddress == null || clientHelpers!!.deliveryAndBillingAddressAreSame)
            val selectedAddressIsHalfAddress =
                tempHalfAddress?.id == temporarySelectedAddressId && tempHalfAddress != null
            val selectedAddressIsNotSaved =
                tempNotSavedAddress?.id == temporarySelectedAddressId && tempNotSavedAddress != null
            // The busy flag travels beside the snapshot in SuccessState instead of inside
            // AddressState.
            return SuccessState(
                AddressState(
                    temporarySelectedAddressId,
                    deliveryAddressIsBillingAddress,
                    selectedAddressIsHalfAddress,
                    selectedAddressIsNotSaved,
                    tempNotSavedAddress,
                    tempHalfAddress,
                    customer,
                    cart,
                ),
                flag,
            )
        }
        return LoadingState.INSTANCE
    }
}
