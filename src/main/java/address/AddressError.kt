/*
 * Error state of the address screen, holding the request and its API error.
 */
package address

import addressconfig.AddressRequest
import errors.ApiError

data class AddressError(
    override val address: AddressRequest,
    val error: ApiError,
) : AddressState(address) {
    override fun toString(): String = "Error(address=$address, error=$error)"
}
