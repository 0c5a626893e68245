/*
 * Zero-argument wrapper that calls action with the stored address; invoke delegates to
 * invokeAction, and every kind runs the same call.
 */
package app.checkout.ui

import address.Address

class InvokeActionLambda(private val action: (Address) -> Unit, private val address: Address, private val kind: Int) : () -> Unit {
    override fun invoke() {
        invokeAction()
    }

    fun invokeAction() {
        when (kind) {
            0 -> action(address)
            1 -> action(address)
            else -> action(address)
        }
    }
}
