package address

import addresses.Address
import android.os.Build
import android.os.Bundle
import app.model.AddressType

/** The address form's navigation arguments: the type of address and, to edit one, the saved address. */
data class AddAddressFragmentArgs(val type: AddressType, val address: Address?) {
    companion object {
        /** Without a type the form adds a delivery address; the type is kept by its name. */
        fun fromBundle(bundle: Bundle): AddAddressFragmentArgs {
            val type = bundle.getString("KEY_ADDRESS_TYPE")?.let(AddressType::valueOf) ?: AddressType.DELIVERY_ADDRESS
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("KEY_PREVIOUS_ADDRESS", Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("KEY_PREVIOUS_ADDRESS") as? Address
            } ?: (bundle.get("KEY_PREVIOUS_ADDRESS") as? app.model.Address)?.toFormAddress()
            return AddAddressFragmentArgs(type, address)
        }
    }
}

/** The checkout hands over the customer's saved address ([app.model.Address]); the form edits it as this address. */
private fun app.model.Address.toFormAddress() = Address(id, salutation, null, firstName, lastName, company, null, null,
    streetName.orEmpty(), streetNumber.orEmpty(), postalCode.orEmpty(), city, null, null, null, null, mobileNumber, null)

/** Which addresses the search suggests. */
enum class AddressSearchType { DELIVERY, BILLING }
