/*
 * Loading state; unlike the other states here, its address request may be null.
 */
package address

import addressconfig.AddressRequest

data class LoadingAddress(override val address: AddressRequest?) : AddressState(address) {
    override fun toString(): String = "Loading(address=$address)"
}
