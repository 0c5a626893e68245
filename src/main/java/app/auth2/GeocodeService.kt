/*
 * Retrofit endpoint that sends a latitude and longitude as query parameters and returns either a
 * GeocodeDTO or an ApiError.
 */
package app.auth2

import digital.riag.appsolution.models.ecom.response.GeocodeDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodeService {

	@GET("api/v1/maps/geocode/location")
	suspend fun geocodeLocation(
		@Query("latitude") latitude: Double,
		@Query("longitude") longitude: Double
	): Result2<ApiError, GeocodeDTO>
}
