package payment

/** The kinds of payment method (the server's PaymentMethodTypeDTO names). */
enum class PaymentMethodType {
    // PaymentUrlCoroutine routes by ordinal: 1 and 2 are paid on the provider's page, 3 with Payolution's details.
    CARD, CREDIT_CARD, PAYPAL, PAYOLUTION, PAY_AT_DOOR, DIGITAL_WALLET, DIGITAL_WALLET_ONLY
}
