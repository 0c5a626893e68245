/*
 * Declares the Retrofit endpoints behind the address form and the checkout. They read the form's
 * configuration, check a spot's coordinates, save an address to the customer's book or to the
 * checkout, and attach a delivery or billing address to the cart. Every call suspends and returns
 * a Result2 holding either an ApiError or the decoded body, so callers branch on both outcomes.
 */
package app.address.api

import digital.riag.appsolution.models.ecom.request.AddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartBillingAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartDeliveryAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.ValidateCoordinatesDTO
import digital.riag.appsolution.models.ecom.response.AddressConfigDTO
import digital.riag.appsolution.models.ecom.response.AddressValidationDTO
import digital.riag.appsolution.models.ecom.response.CartCustomerDTO
import digital.riag.appsolution.models.ecom.response.SavedAddressDTO
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/** The customer's addresses: the form's configuration, the coordinate check, and saving an address. */
interface AddressApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the path of the base URL. The
     * same holds for every endpoint here.
     */
    @GET("api/v1/address/config")
    suspend fun fetchAddressConfig(): Result2<ApiError, AddressConfigDTO>

    /**
     * Returns the same AddressConfigDTO shape as fetchAddressConfig, but from its own refresh
     * path, so one mapper handles either answer.
     */
    @GET("api/v1/address/config/refresh")
    suspend fun refreshAddressConfig(): Result2<ApiError, AddressConfigDTO>

    /**
     * The coordinates travel in the POST body, and the answer comes back as an
     * AddressValidationDTO.
     */
    @POST("api/v1/address/validateCoordinates")
    suspend fun validateCoordinates(@Body request: ValidateCoordinatesDTO): Result2<ApiError, AddressValidationDTO>

    /**
     * POST creates and PUT updates at the same customer path. Both take an AddressRequestDTO and
     * answer with the saved address.
     */
    @POST("api/v1/customer/address")
    suspend fun createAddress(@Body address: AddressRequestDTO): Result2<ApiError, SavedAddressDTO>

    @PUT("api/v1/customer/address")
    suspend fun updateAddress(@Body address: AddressRequestDTO): Result2<ApiError, SavedAddressDTO>

    /**
     * Same create and update pair as the customer address, under the checkout path instead.
     */
    @POST("api/v1/checkout/address")
    suspend fun createCheckoutAddress(@Body address: AddressRequestDTO): Result2<ApiError, SavedAddressDTO>

    @PUT("api/v1/checkout/address")
    suspend fun updateCheckoutAddress(@Body address: AddressRequestDTO): Result2<ApiError, SavedAddressDTO>

    /**
     * Both cart calls answer with the cart's customer data (CartCustomerDTO) rather than the
     * address alone.
     */
    @POST("api/v1/shoppingCart/deliveryAddress")
    suspend fun saveDeliveryAddress(@Body request: CartDeliveryAddressRequestDTO): Result2<ApiError, CartCustomerDTO>

    @POST("api/v1/shoppingCart/billingAddress")
    suspend fun saveBillingAddress(@Body request: CartBillingAddressRequestDTO): Result2<ApiError, CartCustomerDTO>
}
