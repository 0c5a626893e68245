package gj

import digital.riag.appsolution.models.response.ContentPageDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The CMS pages of the backend. The location, time slot and menu parameters let the backend shape
 * the page for the user's delivery; Cache-Control picks the OkHttp cache or the network.
 */
interface ContentApi {

    @GET("api/v2/contentpage")
    suspend fun pageContent(
        @Query("codename") codename: String,
        @Query("device") device: String,
        @Query("timeSlotId") timeSlotId: String?,
        @Query("locationId") locationId: String?,
        @Query("locationNumber") locationNumber: String?,
        @Query("zipCode") zipCode: String?,
        @Query("city") city: String?,
        @Query("houseNumber") houseNumber: String?,
        @Query("deliveryStatus") deliveryStatus: String?,
        @Query("country") country: String?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Header("Authorization") authToken: String?,
        @Query("hideMenu") hideMenu: Boolean,
        @Header("Cache-Control") cacheControl: String? = null,
    ): Result2<ApiError, ContentPageDTO>
}
