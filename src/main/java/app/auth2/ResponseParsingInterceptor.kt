package app.auth2

import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import response.processResponseBody

class ResponseParsingInterceptor(
	private val moshi: Moshi,
) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val response = chain.proceed(chain.request())
		// Peeking leaves the original body readable for the caller
		val bodyString = response.peekBody(Long.MAX_VALUE).string()
		try {
			// Every response, from any host and with any status, is passed on here.
			processResponseBody(moshi.adapter(ApiResponseBody::class.java).fromJson(bodyString))
		} catch (e: Exception) {
			// Bodies that cannot be parsed are ignored
		}
		return response
	}
}
