package app.payment

/** A one-off event of the payment-methods screen. */
interface PaymentSheetEvent

/** A change of the payment (the digital wallet's) that the server refused, with its message. */
data class ErrorMessage(val message: String) : PaymentSheetEvent
