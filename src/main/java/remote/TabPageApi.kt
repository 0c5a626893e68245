package remote

import digital.riag.appsolution.models.response.TabPageDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** The tab pages of the backend; Cache-Control picks the OkHttp cache or the network. */
interface TabPageApi {

    @GET("api/v2/tabpage")
    suspend fun fetchTabPage(
        @Query("codename") codename: String,
        @Header("Cache-Control") cacheControl: String,
    ): Result2<ApiError, TabPageDTO>
}
