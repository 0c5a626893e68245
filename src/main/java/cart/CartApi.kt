package cart

import digital.riag.appsolution.models.ecom.response.AppCartDTO
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * The shopping cart of the session (or, before login, of the installation): each call answers with
 * the whole cart as it now stands.
 */
interface CartApi {
    @GET("api/v1/shoppingCart")
    suspend fun getCart(): Result2<ApiError, AppCartDTO>

    /** Sets the quantity of an article in the cart; 0 removes its line. */
    @POST("api/v1/shoppingCart/items")
    suspend fun setQuantity(@Body request: CartItemRequest): Result2<ApiError, AppCartDTO>

    @POST("api/v1/shoppingCart/vouchers")
    suspend fun addVoucher(@Body request: CartVoucherRequest): Result2<ApiError, AppCartDTO>

    /** Takes a voucher off the cart, by its id or its code. */
    @HTTP(method = "DELETE", path = "api/v1/shoppingCart/vouchers", hasBody = true)
    suspend fun removeVoucher(@Body request: CartVoucherRequest): Result2<ApiError, AppCartDTO>

    /** The service (delivery or click and collect) and the address the cart is for. */
    @POST("api/v1/shoppingCart/service")
    suspend fun setService(@Body request: CartServiceRequest): Result2<ApiError, AppCartDTO>
}

data class CartItemRequest(val sku: String, val quantity: Int)

data class CartVoucherRequest(val code: String)

data class CartServiceRequest(val service: String, val addressId: String)
