/*
 * Holds the WebView config and an observable logged-in flag that starts as false.
 */
package app.auth2

import app.config.WebViewConfigHolder
import kotlinx.coroutines.flow.MutableStateFlow

class WebViewCookieRepo(
	internal val config: WebViewConfigHolder,
) {
	val loggedIn = MutableStateFlow(false)
}
