package address

import qe.AddressData

/**
 * Unlike the saved state, this always carries a non-null address.
 */
data class SavingAddressState(
    override val address: AddressData
) : AddressState(address) {

    override fun toString(): String = "Saving(address=$address)"
}
