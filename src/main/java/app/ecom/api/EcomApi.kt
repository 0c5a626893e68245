/*
 * Declares the Retrofit endpoints for checkout: e-commerce config, payment methods, checkout
 * summary entry and exit, cart shipping and billing addresses, digital wallet payments and order
 * placement. Retrofit generates the implementation from these annotations. Every call is a suspend
 * function, so it must run inside a coroutine. Paths have no leading slash, so they resolve
 * against the base URL's own path rather than the host root.
 */
package app.ecom.api

import digital.riag.appsolution.models.ecom.request.AddDigitalWalletPaymentRequestDTO
import digital.riag.appsolution.models.ecom.request.AddPaymentMethodRequestDTO
import digital.riag.appsolution.models.ecom.request.CartBillingAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartSetAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.OrderRequestDTO
import digital.riag.appsolution.models.ecom.request.RemoveDigitalWalletPaymentRequestDTO
import digital.riag.appsolution.models.ecom.response.AppCartDTO
import digital.riag.appsolution.models.ecom.response.CartCustomerDTO
import digital.riag.appsolution.models.ecom.response.CartPaymentMethodsConfigDTO
import digital.riag.appsolution.models.ecom.response.OrderDTO
import digital.riag.appsolution.models.ecom.response.PaymentMethodConfigV2DTO
import app.model.EcomConfig
import errors.ApiError
import result.Result2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface EcomApi {
    /** The e-commerce configuration (services offered, privacy notice, rating dialog, feature flags). */
    @GET("api/v1/ecomConfig")
    suspend fun getEcomConfig(): Result2<ApiError, EcomConfig>

    @GET("api/v2/paymentMethods")
    suspend fun getPaymentMethods(): Result2<ApiError, PaymentMethodConfigV2DTO>

    /**
     * Unlike the other calls, this returns a raw Response, so the caller checks isSuccessful and
     * reads body() itself instead of receiving an ApiError.
     */
    @POST("api/v2/paymentMethods")
    suspend fun addPaymentMethod(@Body addPaymentMethodRequestDTO: AddPaymentMethodRequestDTO): Response<PaymentMethodConfigV2DTO>

    /**
     * cartId goes into the query string, so cartId abc gives
     * api/v1/checkout/summary/enter?cartId=abc; finish uses the same form.
     */
    @GET("api/v1/checkout/summary/enter")
    suspend fun enterCheckoutSummary(@Query("cartId") cartId: String): Result2<ApiError, CartPaymentMethodsConfigDTO>

    @GET("api/v1/checkout/summary/finish")
    suspend fun finishCheckoutSummary(@Query("cartId") cartId: String): Result2<ApiError, CartPaymentMethodsConfigDTO>

    @POST("api/v1/shoppingCart/setAddress")
    suspend fun setCartAddress(@Body cartSetAddressRequest: CartSetAddressRequestDTO): Result2<ApiError, AppCartDTO>

    @POST("api/v1/checkout/order")
    suspend fun placeOrder(@Body orderRequestDTO: OrderRequestDTO): Result2<ApiError, OrderDTO>

    @POST("api/v1/shoppingCart/payment/digitalWallet")
    suspend fun addDigitalWalletPayment(@Body request: AddDigitalWalletPaymentRequestDTO): Result2<ApiError, CartPaymentMethodsConfigDTO>

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP form with hasBody =
     * true is used to send the removal request.
     */
    @HTTP(method = "DELETE", path = "api/v1/shoppingCart/payment/digitalWallet", hasBody = true)
    suspend fun removeDigitalWalletPayment(@Body request: RemoveDigitalWalletPaymentRequestDTO): Result2<ApiError, CartPaymentMethodsConfigDTO>

    @POST("api/v1/shoppingCart/setBillingAddress")
    suspend fun updateBillingAddress(@Body cartBillingAddressRequestDTO: CartBillingAddressRequestDTO): Result2<ApiError, CartCustomerDTO>
}
