package app.payment

/** A one-off event of the payment-methods screen. */
interface PaymentSheetEvent
