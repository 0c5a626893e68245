/*
 * State holding an address request with an InfoView; its toString labels it Invalid.
 */
package address

import addressconfig.AddressRequest
import app.model.InfoView

data class InvalidAddress(
    override val address: AddressRequest,
    val infoView: InfoView,
) : AddressState(address) {
    override fun toString(): String = "Invalid(address=$address, infoView=$infoView)"
}
