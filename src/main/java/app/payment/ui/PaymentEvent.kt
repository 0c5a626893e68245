package app.payment.ui

/** How placing the order after the payment ended (PaymentSucceeded with the order). */
interface PaymentEvent
