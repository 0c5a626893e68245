/*
 * Declares Retrofit endpoints for reading the digital wallet, real or mock, and for adding or
 * removing gift cards. Each suspend call returns a Result2 that holds either an ApiError or the
 * response DTO.
 */
package digitalwallet

import digital.riag.appsolution.models.ecom.request.AddGiftCardRequest
import digital.riag.appsolution.models.ecom.response.AddGiftCardResponse
import digital.riag.appsolution.models.ecom.response.AppDigitalWalletDTO
import digital.riag.appsolution.models.ecom.response.RemoveGiftCardResponse
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DigitalWalletApi {

    /**
     * The type argument fills {type}, so getMockWallet("high-amount") requests
     * api/v1/digitalWallet/mock/high-amount.
     */
    @GET("api/v1/digitalWallet/mock/{type}")
    suspend fun getMockWallet(
        @Path("type") type: String
    ): Result2<ApiError, AppDigitalWalletDTO>

    /**
     * The gift card id is placed into the URL path, and no request body is sent.
     */
    @DELETE("api/v1/digitalWallet/giftCard/{id}")
    suspend fun removeGiftCard(
        @Path("id") id: String
    ): Result2<ApiError, RemoveGiftCardResponse>

    /**
     * The request object is sent as the HTTP request body.
     */
    @POST("api/v1/digitalWallet/giftCard")
    suspend fun addGiftCard(
        @Body request: AddGiftCardRequest
    ): Result2<ApiError, AddGiftCardResponse>

    /**
     * The path has no leading slash, so it resolves against the Retrofit base URL.
     */
    @GET("api/v1/digitalWallet")
    suspend fun getWallet(): Result2<ApiError, AppDigitalWalletDTO>
}
