package app.payment.ui

/** How paying on the provider's page ended: PaymentSucceeded with the order, or PaymentFailed. */
interface PaymentResult
