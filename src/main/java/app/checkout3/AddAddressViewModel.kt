package app.checkout3

import address.AddressFormViewModel
import address.SavedAddressState
import address.SavingAddressState
import address.SnackbarEvent
import address.ValidAddressState
import androidx.lifecycle.viewModelScope
import app.address.AddressRepository
import app.addresses.containsItem
import app.addresses.matchesSelection
import app.checkout2.CheckoutRepository
import app.config.CustomerRepository
import app.config.GeocodeRepository
import app.flow.Success
import app.billa.CountryCodeProvider
import app.permissions.PermissionsRepository
import cart.CartStateHolder
import digital.riag.appsolution.models.ecom.request.AddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CoordinatesRequestDTO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddAddressViewModel(
    private val cartManager: CartStateHolder,
    private val addressRepo: CheckoutRepository,
    private val customerRepo: CustomerRepository,
    addAddressRepo: AddressRepository,
    mapsRepo: GeocodeRepository,
    countryCodeProvider: CountryCodeProvider,
    permissionsRepo: PermissionsRepository
) : AddressFormViewModel(addAddressRepo, mapsRepo, countryCodeProvider, permissionsRepo) {
    /**
     * While true, the billing path is taken even for a delivery address type.
     */
    var isSaving = false
    /**
     * While true, the delivery request carries no prefilled customer address.
     */
    var isLoading2 = false
    /**
     * Saves a new delivery address itself; an existing delivery address goes to the base
     * implementation, and every other case saves a billing address.
     */
    override fun saveAddress(addressId: Int?, firstName: String?, lastName: String?, street: String?, houseNumber: String?, apartment: String?, salutation: String?, academicGrade: String?, region: String?, district: String?, phone: String?, email: String?, companyName: String?) {
        viewModelScope.launch {
            // Does nothing unless the form currently holds a valid address.
            val r = state.value as? ValidAddressState ?: return@launch
            val vd = r.address
            val savesDeliveryAddress = !isSaving && addressType.isDelivery()
            val res = if (savesDeliveryAddress) {
                if (addressId != null) {
                    super.saveAddress(addressId, firstName, lastName, street, houseNumber, apartment, salutation, academicGrade, region, district, phone, email, companyName)
                    // Returns early, so the result handling below never runs for this case.
                    return@launch
                } else {
                    mutableState.value = SavingAddressState(vd)
                    // Only the first emission is read; anything but Success leaves the customer
                    // null and the prefill empty.
                    val customer = (customerRepo.readOnlyStateFlow.first() as? Success)?.data
                    // Pre-fills the request with the customer's default address, or the first one if none is default
                    val dummyDelivery = (if (isLoading2) null else customer?.addresses?.let { list -> list.firstOrNull { it.isDefault == true } ?: list.firstOrNull() })?.let { a ->
                        AddressRequestDTO(a.id, academicGradeOptions.firstOrNull { it.key == a.academicGradeCode }?.value, a.street ?: "", a.houseNumber ?: "", salutationOptions.firstOrNull { it.key == a.salutationCode }?.value, a.door, a.floor ?: "", a.staircase, a.deliveryNote, a.postalCode, a.region, a.country, a.city, a.countryCode, a.firstName, a.lastName, a.phone, a.email, a.coordinates?.let { CoordinatesRequestDTO(it.lat, it.lng) })
                    }
                    addAddressRepo.saveDeliveryAddress(null, firstName, lastName, salutationOptions.firstOrNull { it.key == salutation }?.value, vd.zip, vd.city, "CZE", vd.cityPart, vd.neighbourhood, academicGradeOptions.firstOrNull { it.key == academicGrade }?.value, street, houseNumber, apartment, region, district, phone, email, companyName, vd.coordinates, dummyDelivery)
                }
            } else {
                mutableState.value = SavingAddressState(vd)
                addressRepo.setBillingAddress(addressId, firstName, lastName, salutationOptions.first { it.key == salutation }.value, vd.zip, vd.city, "CZE", vd.cityPart, vd.neighbourhood, academicGradeOptions.firstOrNull { it.key == academicGrade }?.value, street, houseNumber, apartment, region, district, phone, email)
            }
            when (res) {
                is app.result.Success -> {
                    val (cart, customer) = res.value
                    // The new id is kept only if the cart's distribution address appears among the
                    // customer's saved addresses; otherwise the saved state gets a null id.
                    val contains = savesDeliveryAddress && cart.distributionAddress?.let { it.containsItem(customer?.savedAddresses) } == true
                    // For billing, the id is the customer's first address.
                    var id = if (savesDeliveryAddress) customer?.savedAddresses?.firstOrNull { it.matchesSelection(cart.distributionAddress) }?.id else customer?.addresses?.firstOrNull()?.id
                    cartManager.requireCart(cart)
                    if (savesDeliveryAddress && !contains)
                        id = null
                    mutableState.value = SavedAddressState(id, addressType)
                }

                is app.result.Failure -> {
                    mutableEvents.emit(SnackbarEvent(res.error))
                    // Returns from the saving state to the editable form with the same address, so
                    // the user can retry.
                    mutableState.value = r.copy(address = vd)
                }
            }
        }
    }
}
