/*
 * The failure case of ApiResult, which wraps a throwable and prints it as Error(throwable=...).
 */
package app.auth2

data class ErrorResult(
	val throwable: Throwable,
) : ApiResult() {

	override fun toString(): String = "Error(throwable=$throwable)"
}
