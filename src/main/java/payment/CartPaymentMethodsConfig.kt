/*
 * Pairs a cart with the payment method configuration returned for it.
 */
package payment

import app.model.Cart
import digital.riag.appsolution.models.ecom.response.PaymentMethodConfigV2DTO

data class CartPaymentMethodsConfig (
    val cart: Cart,
    val paymentMethodsConfig: PaymentMethodConfigV2DTO
)
