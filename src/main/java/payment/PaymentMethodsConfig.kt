/*
 * Holds one payment method section each for delivery and velraLix.
 */
package payment

data class PaymentMethodsConfig(
    val delivery: PaymentMethodSection,
    val velraLix: PaymentMethodSection
)
