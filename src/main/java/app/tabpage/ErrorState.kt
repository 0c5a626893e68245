/*
 * Tab page state for a failed load, holding the ApiError that caused it.
 */
package app.tabpage

import errors.ApiError

data class ErrorState(val exception: ApiError) : TabPageState() {
    override fun toString(): String = "Error(exception=$exception)"
}
