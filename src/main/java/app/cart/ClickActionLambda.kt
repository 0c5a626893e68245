package app.cart

import app.model.Voucher

/**
 * The action takes Any?, so its receiver must handle both a Voucher and an id.
 */
class ClickActionLambda(
    private val action: (Any?) -> Unit,
    private val target: Voucher,
    private val kind: Int
) : () -> Unit {
    // Kind 0 hands over the voucher itself, any other kind only its id.
    override fun invoke() {
        if (kind == 0) {
            action(target)
        } else {
            action(target.id)
        }
    }
}
