/*
 * Posts to the logout endpoint and returns the raw Retrofit response, which has no body.
 */
package app.auth2

import retrofit2.Response
import retrofit2.http.POST

interface LogoutService {

	@POST("api/v1/logout")
	suspend fun logout(): Response<Unit>
}
