/*
 * When a request to the base URL meets an authentication challenge, deletes stored user data, then
 * retries once without the Cookie header if the request had one, and otherwise gives up.
 */
package app.auth2

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import usecase.DeleteUserDataUseCase

class SidCookieAuthenticator(
	private val baseUrlProvider: BaseUrlProvider,
	private val deleteUserDataUseCase: DeleteUserDataUseCase,
) : Authenticator {

	override fun authenticate(route: Route?, response: Response): Request? {
		val baseUrl = baseUrlProvider.getBaseUrl()
		val request = response.request
		val httpUrl = request.url
		if (httpUrl.toString().startsWith(baseUrl)) {
			// runBlocking holds the OkHttp thread until the deletion finishes, so the retry starts
			// only after it.
			runBlocking {
				deleteUserDataUseCase()
			}
			val cookieHeaderValue = request.header("Cookie")
			return if (cookieHeaderValue != null) {
				request.newBuilder()
					.removeHeader("Cookie")
					.build()
			} else null
		}
		return null
	}
}
