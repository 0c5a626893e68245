package addressselection

import app.model.Address
import app.model.AddressType

/** What the address selection asks its fragment to open. */
sealed class AddressPickerEvent {
    /** The list of saved addresses, to edit. */
    object OpenAddressListEdit : AddressPickerEvent()

    /** The address form, for a new address. */
    object OpenAddAddressScreen : AddressPickerEvent()

    /** The phone's contacts, to take an address from. */
    object OpenAddressPickerScreen : AddressPickerEvent()

    /** The address form, filled with [address]. */
    data class OpenEditAddressScreen(val addressType: AddressType, val address: Address, val hasBillingAddress: Boolean) : AddressPickerEvent()
}
