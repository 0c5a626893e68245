package app.auth2

/**
 * Gives the base URL of the app's backend; every service path is relative to it.
 */
interface BaseUrlProvider {
	fun getBaseUrl(): String
}
