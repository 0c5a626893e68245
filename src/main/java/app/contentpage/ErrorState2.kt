/*
 * State for a failed page load, carrying the ApiError that renderResult shows.
 */
package app.contentpage

import errors.ApiError

data class ErrorState2(
    val exception: ApiError
) : BaseState() {
    override fun toString(): String = "Error(exception=$exception)"
}
