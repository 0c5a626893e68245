/*
 * State emitted when the checkout summary call fails, carrying its ApiError.
 */
package app.checkout

import errors.ApiError

internal data class Error(
    val error: ApiError,
) : PaymentMethodsState()
