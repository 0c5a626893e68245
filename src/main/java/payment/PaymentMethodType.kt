package payment

/** The kinds of payment method (the server's PaymentMethodTypeDTO names). */
enum class PaymentMethodType { CREDIT_CARD, CARD, PAYPAL, PAY_AT_DOOR, PAYOLUTION, DIGITAL_WALLET, DIGITAL_WALLET_ONLY }
