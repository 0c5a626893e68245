/*
 * Pairs a URL with Basic credentials; JvmOverloads lets Java callers omit the second argument.
 */
package app.auth2

data class BaseUrl @JvmOverloads constructor(
	val url: String,
	val basicAuthCredentials: String = "YXQqu94lmHAyd586T8B8ZLGpUNYOT7zoH4HmCm==",
)
