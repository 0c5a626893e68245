/*
 * Wraps a callback as an (Address) -> Unit function tied to one address, so a list row can report
 * actions on that address.
 */
package app.styles

import addressbook.Address

class AddressItemActionLambda(
    private val callback: (Address) -> Unit,
    private val address: Address,
    private val variant: Int,
) : (Address) -> Unit {
    override fun invoke(addr: Address) {
        when (variant) {
            0 -> callback(address)
            1 -> callback(address)
            2 -> callback(address)
            else -> callback(address)
        }
    }
}
