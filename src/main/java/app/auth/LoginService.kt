package app.auth

import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {

	/**
	 * Sends the e-mail and password; the answer sets the session's sid cookie.
	 */
	@POST("api/v1/login")
	suspend fun login(@Body credentials: Map<String, String>): Result2<ApiError, Unit>
}
