package app.payment

import payment.PaymentMethod

/** Where choosing a payment method leads. */
sealed class PaymentResolution {
    /** The method is chosen: back to the checkout. */
    object Selected : PaymentResolution()

    /** The Payolution method needs its details (birth date or company) first. */
    data class NavigateToPayolution(val paymentMethod: PaymentMethod) : PaymentResolution()
}
