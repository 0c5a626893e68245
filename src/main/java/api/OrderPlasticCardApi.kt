package api

import digital.riag.appsolution.models.request.PlasticCardRequestDTO
import digital.riag.appsolution.models.response.CountryDTO
import digital.riag.appsolution.models.response.PlasticCardInfoDTO
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The plastic loyalty card of the logged-in customer: its state, the countries it is sent to, and the order. */
interface OrderPlasticCardApi {
    @GET("api/v1/plasticCard")
    suspend fun getPlasticCardInfo(): Result2<ApiError, PlasticCardInfoDTO>

    @GET("api/v1/plasticCard/countries")
    suspend fun getCountries(): Result2<ApiError, List<CountryDTO>>

    @POST("api/v1/plasticCard")
    suspend fun melteRio(@Body request: PlasticCardRequestDTO): Result2<ApiError, Unit>
}
