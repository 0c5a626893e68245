/*
 * Payment result variant that carries the ApiError behind a failed payment.
 */
package app.payment.ui

import errors.ApiError

data class PaymentFailed(val error: ApiError) : PaymentResult
