package app.api

import digital.riag.appsolution.models.ecom.request.ClickAndCollectRequestDTO
import digital.riag.appsolution.models.ecom.response.AppCartDTO
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The click-and-collect stores, and the cart set to be collected at one of them. */
interface VelraLixApi {
    @GET("api/v1/clickAndCollect/stores")
    suspend fun getVelraLixStores(): Result2<ApiError, List<VelraLixStoreDTO>>

    /** Sets the cart to be collected at the store; answers with the cart as it now stands. */
    @POST("api/v1/clickAndCollect/cart")
    suspend fun getVelraLixCart(@Body request: ClickAndCollectRequestDTO): Result2<ApiError, AppCartDTO>
}

data class VelraLixStoreDTO(
    val id: String,
    val coordinate: VelraLixCoordinateDTO,
    val street: String,
    val zip: String,
    val city: String,
    val additionalInfo: String?,
    val openingTimes: List<VelraLixOpeningTimeDTO>,
)

data class VelraLixCoordinateDTO(val lat: Double, val long: Double)

data class VelraLixOpeningTimeDTO(val dayOfWeek: String, val opens: String, val closes: String)
