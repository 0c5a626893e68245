package app.auth2

import digital.riag.appsolution.models.response.ConfigDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET
import retrofit2.http.Header

interface ConfigService {

	/**
	 * The caller supplies Cache-Control per call, choosing cached or fresh config; null sends none.
	 */
	@GET("api/v2/config")
	suspend fun fetchConfig(
		@Header("Cache-Control") cacheControl: String?
	): Result2<ApiError, ConfigDTO>
}
