package repository

import digital.riag.appsolution.models.response.StoreDTO
import errors.ApiError
import result.Result2
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's store list; with a position the stores come nearest first, with their distance. */
interface StoreService {
    @GET("api/v1/stores")
    suspend fun getStores(
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
    ): Result2<ApiError, List<StoreDTO>>
}

class StoreRepository(serviceClient: Retrofit) {
    private val service = serviceClient.create(StoreService::class.java)

    suspend fun getStores(latitude: Double?, longitude: Double?): Result2<ApiError, List<StoreDTO>> =
        service.getStores(latitude, longitude)
}
