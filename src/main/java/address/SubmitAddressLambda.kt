/*
 * Saves the address form. It proceeds only from a ValidAddressState and sets a saving state. It
 * then builds an AddressRequestDTO from the passed fields and the current address and sends it to
 * the endpoint for the view model's address type. On success the state becomes SavedAddressState
 * with the id from the response. On failure a snackbar is emitted and a ValidAddressState built
 * from the same pre-save address and field configs is restored.
 */
package address

import digital.riag.appsolution.models.ecom.request.AddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CoordinatesRequestDTO
import app.model.AddressType
import result.Failure
import result.Success

class SubmitAddressLambda(
    private val owner: AddressFormViewModel,
    private val addressId: Int?,
    private val firstName: String?,
    private val lastName: String?,
    private val companyName: String?,
    private val crNumber: String?,
    private val vatNumber: String?,
    private val staircase: String?,
    private val floor: String?,
    private val door: String?,
    private val note: String?,
    private val phoneNumber: String?,
    private val salutationId: String?,
    private val academicGradeId: String?
) {

    suspend fun execute() {
        // Any state other than ValidAddressState ends the call with no state change and no
        // request.
        val current = owner.state.value as? ValidAddressState ?: return

        val mutableState = owner.mutableState
        val address = current.address

        mutableState.value = SavingAddressState(address)

        val addressType = owner.addressType
        // The result equals salutationId whenever a match exists, and first throws
        // NoSuchElementException when none does, after the saving state is already set. The
        // academic grade instead falls back to null through firstOrNull.
        val salutation = owner.salutationOptions.first { it.value == salutationId }.value

        val academicGrade = owner.academicGradeOptions.firstOrNull { it.value == academicGradeId }?.value

        val coordinates = address.coordinates
        // Coordinates are sent only when the current address has them, otherwise the DTO gets
        // null.
        var coordinatesRequestDTO: CoordinatesRequestDTO? = null
        if (coordinates != null) {
            coordinatesRequestDTO = CoordinatesRequestDTO(coordinates.lat, coordinates.lng)
        }

        val addressRepo = owner.addressRepo

        // Arguments are positional, so their order must match the DTO constructor. The country is
        // always the fixed "CZE".
        val addressRequestDTO = AddressRequestDTO(
            addressId, academicGrade, firstName, lastName, salutation,
            address.street, address.houseNumber, companyName, vatNumber, crNumber,
            address.postalCode, address.city, "CZE", staircase, floor, door,
            note, phoneNumber, coordinatesRequestDTO
        )

        // An existing id updates the address, otherwise a new one is created.
        val selected = addressId != null

        // USER and the checkout's types use separate endpoints. SHIPPING_ONLY always throws here and
        // leaves the saving state set.
        val result = when (addressType) {
            AddressType.USER -> {
                if (selected) addressRepo.api.updateAddress(addressRequestDTO) else addressRepo.api.createAddress(addressRequestDTO)
            }
            AddressType.SHIPPING_ONLY -> {
                throw Exception("Please use the dedicated method to save address from checkout")
            }
            AddressType.CHECKOUT, AddressType.DELIVERY_ADDRESS, AddressType.DELIVERY_ADDRESS_IN_CART,
            AddressType.BILLING_ADDRESS -> {
                if (selected) addressRepo.api.updateCheckoutAddress(addressRequestDTO) else addressRepo.api.createCheckoutAddress(addressRequestDTO)
            }
        }

        // The stored id comes from the returned address, not from addressId, so a newly created
        // address gets the id the server assigned.
        if (result is Success) {
            val address = result.value
            val addressId = address.addressId
            owner.mutableState.value = SavedAddressState(addressId, addressType)
        } else if (result is Failure) {
            // The error is shown first. Rebuilding ValidAddressState from the pre-save snapshot
            // then lets the guard at the top accept another submit.
            val apiError = result.error
            owner.mutableEvents.emit(SnackbarEvent(apiError))
            val addressData = current.address
            val staircaseRule = current.staircaseConfig
            val floorRule = current.floorConfig
            val doorRule = current.doorConfig
            val firstNameRule = current.firstNameConfig
            val lastNameRule = current.lastNameConfig
            val salutationRule = current.salutationConfig
            val academicGradeRule = current.academicGradeConfig
            val phoneRule = current.phoneNumberConfig
            val companyNameRule = current.companyNameConfig
            val crNumberRule = current.crNumberConfig
            val vatRule = current.vatNumberConfig
            val noteRule = current.noteConfig
            val showDetails = current.showCompanyDetails
            val canSave = current.canBeSaved
            owner.mutableState.value = ValidAddressState(
                addressData, staircaseRule, floorRule, doorRule, firstNameRule, lastNameRule, salutationRule,
                academicGradeRule, phoneRule, companyNameRule, crNumberRule, vatRule, noteRule, showDetails, canSave
            )
        }
    }
}
