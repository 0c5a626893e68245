/*
 * State carrying the AddressRequest being saved, also passed to AddressState.
 */
package address

import addressconfig.AddressRequest

data class SavingAddressState(
    override val address: AddressRequest
) : AddressState(address) {

    override fun toString(): String = "Saving(address=$address)"
}
