package address

import addressconfig.AddressForm

/**
 * The address may be null here, unlike the error and invalid states.
 */
internal data class LoadingAddress(override val address: AddressForm?) : AddressState(address) {
    override fun toString(): String = "Loading(address=$address)"
}
