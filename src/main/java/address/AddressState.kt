package address

import addressconfig.AddressRequest

/** What the address form shows: the located address it is filled for, and the step it is at. */
sealed class AddressState(open val address: AddressRequest?)

/** No address chosen yet: the search and the current location are offered. */
data class EmptyAddressState(override val address: AddressRequest?) : AddressState(address)
