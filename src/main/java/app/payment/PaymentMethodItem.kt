/*
 * Wraps one payment method so that it can be shown as an entry of the payment list.
 */
package app.payment

import payment.PaymentMethod

data class PaymentMethodItem(val paymentMethod: PaymentMethod) : PaymentListItem {

    override fun toString(): String = "Method(paymentMethod=$paymentMethod)"
}
