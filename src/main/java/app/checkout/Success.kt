/*
 * State holding the loaded cart and payment configuration after a sync.
 */
package app.checkout

import payment.CartPaymentMethodsConfig

internal data class Success(
    val cartPaymentMethodsConfig: CartPaymentMethodsConfig,
) : PaymentMethodsState()
