/*
 * Wraps a section with digital wallet reset and error display flags.
 */
package payment

data class PaymentMethodsUI(
    val paymentMethodSection: PaymentMethodSection,
    val forceResetDigitalWallet: Boolean?,
    val showPaymentMethodError: Boolean
)
