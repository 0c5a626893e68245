/*
 * Saves an address entered in the form, either as the cart's delivery address or as its billing
 * address. The save runs in a coroutine: it needs a ValidAddressState, publishes
 * SavingAddressState, calls a repository, and then handles the result. On success it stores the
 * returned cart in the cart holder and publishes SavedAddressState with a matching customer
 * address id. On failure it emits a snackbar event and restores the form state. Editing an
 * existing delivery address is handed to the base class instead.
 */
package app.checkout3

import address.AddressFormViewModel
import address.SavedAddressState
import address.SavingAddressState
import address.SnackbarEvent
import address.ValidAddressState
import androidx.lifecycle.viewModelScope
import app.address.AddressRepository
import app.address.containsItem
import app.address.isSameAddress
import app.checkout2.CheckoutRepository
import app.config.CustomerRepository
import app.config.GeocodeRepository
import app.customer.Customer
import app.flow.Success
import result.Failure
import app.billa.CountryCodeProvider
import app.permissions.PermissionsRepository
import cart.CartStateHolder
import digital.riag.appsolution.models.ecom.request.AddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CoordinatesRequestDTO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddAddressViewModel(
    private val cartManager: CartStateHolder,
    private val checkoutRepo: CheckoutRepository,
    private val customerRepo: CustomerRepository,
    addAddressRepo: AddressRepository,
    mapsRepo: GeocodeRepository,
    countryCodeProvider: CountryCodeProvider,
    permissionsRepo: PermissionsRepository
) : AddressFormViewModel(addAddressRepo, mapsRepo, countryCodeProvider, permissionsRepo) {
    /**
     * While true (click and collect chosen), the billing path is taken even for a delivery address type.
     */
    var velraLixSelected = false
    /**
     * While true, no customer address is used to pre-fill the delivery request, so dummyDelivery
     * stays null.
     */
    var checkoutFlow = false
    override fun saveAddress(addressId: Int?, firstName: String, lastName: String, staircase: String?, floor: String?, door: String?, salutation: String, academicGrade: String?, phone: String?, companyName: String?, crNumber: String?, vatNumber: String?, note: String?) {
        viewModelScope.launch {
            // Nothing is saved unless the form holds a validated address; in that case the state
            // is left unchanged.
            val r = state.value as? ValidAddressState ?: return@launch
            val vd = r.address
            // For example, a delivery address type with velraLixSelected true is sent down the
            // billing branch.
            val savesDeliveryAddress = !velraLixSelected && addressType.isDelivery()
            // A missing cart id is passed on as an empty string.
            val cartId = cartManager.currentCartId().orEmpty()
            val res = if (savesDeliveryAddress) {
                if (addressId != null) {
                    super.saveAddress(addressId, firstName, lastName, staircase, floor, door, salutation, academicGrade, phone, companyName, crNumber, vatNumber, note)
                    // The base implementation handles this save and its result, so the success and
                    // failure handling below is skipped.
                    return@launch
                } else {
                    mutableState.value = SavingAddressState(vd)
                    // The customer stays null unless the repository's first emitted value is a
                    // Success.
                    val customer = (customerRepo.readOnlyStateFlow.first() as? Success<*>)?.data as Customer?
                    // Pre-fills the request with the customer's default address, or the first one if none is default
                    val dummyDelivery = (if (checkoutFlow) null else customer?.addresses?.let { list -> list.firstOrNull { it.isDefault == true } ?: list.firstOrNull() })?.let { a ->
                        AddressRequestDTO(a.id, null, a.firstName, a.lastName, a.salutation, a.streetName ?: "", a.streetNumber ?: "", a.company, null, null, a.postalCode ?: "", a.city ?: "", a.country ?: "CZE", null, null, null, null, a.mobileNumber, null)
                    }
                    // Optional fields are sent as empty strings. The salutation must equal one of
                    // the option values, or first throws NoSuchElementException.
                    addressRepo.saveDeliveryAddress(cartId, firstName, lastName, vd.street, vd.houseNumber, vd.postalCode, vd.city, staircase.orEmpty(), door.orEmpty(), salutationOptions.first { it.value == salutation }.value, floor.orEmpty(), companyName.orEmpty(), academicGradeOptions.firstOrNull { it.value == academicGrade }?.value.orEmpty(), phone.orEmpty(), crNumber.orEmpty(), vatNumber.orEmpty(), note.orEmpty(), "CZE", vd.coordinates, dummyDelivery)
                }
            } else {
                mutableState.value = SavingAddressState(vd)
                // Unlike the delivery call, this sends the salutation option's key parsed as an
                // Int (null if it is not numeric), and passes optional fields through as nullable
                // values.
                checkoutRepo.setBillingAddress(cartId, salutationOptions.first { it.value == salutation }.key.toIntOrNull(), firstName, lastName, companyName, floor, vd.city, vd.postalCode, null, phone, academicGradeOptions.firstOrNull { it.value == academicGrade }?.value, vd.street, staircase, vd.houseNumber, "CZE", vatNumber, null, null)
            }
            when (res) {
                is result.Success -> {
                    val (cart, customer) = res.value
                    // This is true only on the delivery path, and only when the cart's
                    // distribution address appears among the customer's saved addresses.
                    val contains = savesDeliveryAddress && cart.distributionAddress?.let { it.containsItem(customer?.addresses.orEmpty()) } == true
                    // On the delivery path this picks the customer address that matches the cart's
                    // distribution address; on the billing path it simply picks the first customer
                    // address.
                    var id = if (savesDeliveryAddress) customer?.addresses?.firstOrNull { isSameAddress(it, cart.distributionAddress) }?.id else customer?.addresses?.firstOrNull()?.id
                    // The cart holder gets the new cart before SavedAddressState is published.
                    cartManager.requireCart(cart)
                    // A delivery address not found among the customer's addresses reports no id.
                    if (savesDeliveryAddress && !contains)
                        id = null
                    mutableState.value = SavedAddressState(id, addressType)
                }

                is Failure -> {
                    mutableEvents.emit(SnackbarEvent(res.error))
                    // This restores an editable ValidAddressState with the same address, so the
                    // user can retry.
                    mutableState.value = r.copy(address = vd)
                }
            }
        }
    }
}
