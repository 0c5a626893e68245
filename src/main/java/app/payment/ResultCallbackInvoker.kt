/*
 * When invoked, passes the item's value, read as a ValuePaymentItem, to the callback.
 */
package app.payment

class ResultCallbackInvoker(
    private val callback: (String) -> Unit,
    private val item: PaymentItem,
    private val kind: Int
) {
    operator fun invoke() {
        when (kind) {
            0 -> callback((item as ValuePaymentItem).value)
            else -> callback((item as ValuePaymentItem).value)
        }
    }
}
