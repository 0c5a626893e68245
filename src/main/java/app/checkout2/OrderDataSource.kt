/*
 * A contract for placing a cart's order with a payment method, which yields an OrderSummary or an
 * ApiError.
 */
package app.checkout2

import app.order.OrderSummary
import errors.ApiError
import result.Result2

/** Places the checkout's order (OrderRepository). */
interface OrderDataSource {
    suspend fun placeOrder(paymentMethodType: String, cartId: String, paymentProviderAfter: String?): Result2<ApiError, OrderSummary>
}
