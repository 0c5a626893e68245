/*
 * Attaches the stored sid as the Cookie header on requests to the base URL, and reads their
 * responses to store a fresh sid or to clear it and every WebView cookie once it has expired.
 */
package app.auth2

import account.AccountManager
import android.webkit.CookieManager
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.coroutines.EmptyCoroutineContext

class SidCookieInterceptor(
	private val accountManager: AccountManager,
	private val baseUrlProvider: BaseUrlProvider,
	private val webViewCookieRepo: WebViewCookieRepo,
) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val baseUrl = baseUrlProvider.getBaseUrl()
		var request = chain.request()
		val httpUrl = request.url
		if (httpUrl.toString().startsWith(baseUrl)) {
			val sid = runBlocking(EmptyCoroutineContext) {
				accountManager.getSid()
			}
			if (sid != null) {
				// header() replaces any existing Cookie header instead of adding a second one.
				request = request.newBuilder()
					.header("Cookie", "sid=$sid")
					.build()
			}
		}
		val response = chain.proceed(request)
		if (httpUrl.toString().startsWith(baseUrl)) {
			// Every Set-Cookie value is read.
			response.headers("Set-Cookie").forEach { setCookieHeader ->
				Cookie.parse(httpUrl, setCookieHeader)?.let { cookie ->
					if (cookie.name == "sid") {
						val now = System.currentTimeMillis()
						// OkHttp gives session cookies a far-future expiresAt, so they count as
						// live; an already expired one, such as Max-Age=0, clears the session.
						if (cookie.expiresAt > now) {
							runBlocking {
								accountManager.saveSid(cookie.value)
							}
						} else {
							runBlocking {
								accountManager.saveSid(null)
							}
							CookieManager.getInstance().removeAllCookies(null)
						}
					}
				}
			}
		}
		return response
	}
}
