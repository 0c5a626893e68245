package payment

/** The kinds of payment method (the server's PaymentMethodTypeDTO names). */
enum class PaymentMethodType {
    // PaymentUrlCoroutine routes by ordinal: 1 and 2 (a card, at the door) go through the payment page, 3 with
    // Payolution's details.
    CARD, CREDIT_CARD, PAY_AT_DOOR, PAYOLUTION, PAYPAL, DIGITAL_WALLET, DIGITAL_WALLET_ONLY
}
