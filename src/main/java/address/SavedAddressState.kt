/*
 * State after an address is saved, holding its id and type, with no address passed to
 * AddressState.
 */
package address

import app.model.AddressType

data class SavedAddressState(
    val savedAddressId: Int?,
    val addressType: AddressType,
) : AddressState(null) {

    override fun toString(): String = "Saved(savedAddressId=$savedAddressId, addressType=$addressType)"
}
