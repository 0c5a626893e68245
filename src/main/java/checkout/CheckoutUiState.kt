/*
 * Holds the checkout screen data that CheckoutEffectHandler reads from a Success state: the cart's
 * distribution address and the customer's first address.
 */
package checkout

import app.model.Cart
import app.model.DistributionType
import app.customer.Customer
import payment.PaymentMethod
import payment.PaymentMethodSection

data class CheckoutUiState(
    val cart: Cart,
    val customer: Customer,
    val paymentMethodSection: PaymentMethodSection,
    val temporarySelectedDistributionType: DistributionType?,
    val distributionTypes: List<DistributionType>?,
    val privacyNotice: String?,
    val selectedPaymentMethod: PaymentMethod?,
)
