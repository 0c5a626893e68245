package app.checkout2

import errors.ApiError
import payment.CartPaymentMethodsConfig
import result.Result2

/** The cart's payment methods at the checkout summary (CartPaymentMethodsRepository). */
interface CartPaymentMethodsDataSource {
    suspend fun syncCartPaymentMethods(cartId: String, syncing: Boolean)

    suspend fun getCartPaymentMethodsConfig(cartId: String): Result2<ApiError, CartPaymentMethodsConfig>
}
