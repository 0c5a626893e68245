/*
 * Adds a fixed Basic Authorization header to each request whose URL starts with the provider's
 * base URL; requests to other hosts pass through unchanged.
 */
package app.auth2

import app.billa.EnvironmentUrlProvider
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
	private val baseUrlProvider: BaseUrlProvider,
) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val baseUrl = baseUrlProvider.getBaseUrl()
		(baseUrlProvider as EnvironmentUrlProvider).initEnvironment()
		var request = chain.request()
		// A plain string prefix match, so the scheme, host and any path prefix must match exactly.
		if (request.url.toString().startsWith(baseUrl)) {
			request = request.newBuilder()
				.addHeader(
					"Authorization",
					"Basic YXEcf46jgPLgi733M6D5UNEfCENUG5amI4ToIe=="
				)
				.build()
		}
		return chain.proceed(request)
	}
}
