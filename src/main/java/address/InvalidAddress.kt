package address

import addressconfig.AddressForm
import app.model.InfoView

/**
 * State that keeps the entered form and adds an info view to display.
 */
internal data class InvalidAddress(
    override val address: AddressForm,
    val infoView: InfoView,
) : AddressState(address) {
    override fun toString(): String = "Invalid(address=$address, infoView=$infoView)"
}
