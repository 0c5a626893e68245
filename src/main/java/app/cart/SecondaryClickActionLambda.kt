package app.cart

import app.model.CodeVoucher

/**
 * The action takes Any?, so its receiver must handle both a CodeVoucher and a code.
 */
class SecondaryClickActionLambda(
    private val action: (Any?) -> Unit,
    private val target: CodeVoucher,
    private val kind: Int
) : () -> Unit {
    // Kind 0 hands over the voucher itself, any other kind only its code.
    override fun invoke() {
        if (kind == 0) {
            action(target)
        } else {
            action(target.code)
        }
    }
}
