/*
 * Pairs a chosen payment method with an optional distribution type.
 */
package payment

import app.model.DistributionType

internal data class UpdatedPaymentMethodDomain(
    val paymentMethod: PaymentMethod,
    val distributeType: DistributionType? = null,
)
