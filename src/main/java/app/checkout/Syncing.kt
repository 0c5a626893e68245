/*
 * State keeping the last loaded configuration visible while a sync runs.
 */
package app.checkout

import payment.CartPaymentMethodsConfig

internal data class Syncing(
    val cartPaymentMethodsConfig: CartPaymentMethodsConfig,
) : PaymentMethodsState()
