/*
 * As the callback of a cookie operation, writes the sid and a consent cookie for each configured
 * home domain, then flushes the store and marks the repo as logged in.
 */
package app.auth2

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import java.net.HttpCookie
import java.time.Instant
import java.time.format.DateTimeFormatter

class SidCookieSetter(
	private val repo: WebViewCookieRepo,
	private val cookieManager: CookieManager,
	private val sid: String?,
) : ValueCallback<Boolean> {

	override fun onReceiveValue(value: Boolean?) {
		repo.config.webView.homeDomains.forEach { base ->
			val domain = try {
				val url = if (!base.startsWith("https://") && !base.startsWith("http://"))
					"https://$base"
				else base
				val host = Uri.parse(url).host
				if (host != null) {
					// Use the last two host labels so the cookie covers all subdomains
					val parts = host.split(".")
					"https://." + parts.subList(parts.size - 2, parts.size).joinToString(".")
				} else url
			} catch (e: Exception) {
				"https://$base"
			}

			val sidCookie = HttpCookie("sid", sid ?: null).apply {
				setMaxAge(60 * 60 * 24 * 365L)
				setDomain(domain!!)
				setSecure(
					true
				)
				setPath("/")
			}
			// Only a non-blank sid is written, together with loggedIn; the Domain attribute drops
			// the scheme, which gives .example.com.
			if (sid != null && !sid.isBlank()) {
				cookieManager.setCookie(
					domain,
					"${sidCookie.name}=${sidCookie.value}; Max-Age=${sidCookie.maxAge}; " +
						"Domain=${sidCookie.domain.substringAfter("://")}; Path=${sidCookie.path}; Secure"
				)
				cookieManager.setCookie(domain, "loggedIn=loggedIn")
			}
			// The consent cookie is set for every domain whatever the sid, valued with the current
			// ISO-8601 instant.
			val now = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
			val acceptedCookie = HttpCookie("OptanonAlertBoxClosed", now)
			acceptedCookie.setDomain(domain)
			cookieManager.setCookie(domain, "${acceptedCookie.name}=${acceptedCookie.value}; Domain=${acceptedCookie.domain.substringAfter("://")}")
		}
		cookieManager.flush()
		repo.loggedIn.value = true
	}
}
