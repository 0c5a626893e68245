/*
 * Holds the API error that made loading fail. `toString` reports it as `Error`.
 */
package app.article

import errors.ApiError

data class ErrorState(val error: ApiError) : ArticleState() {
    override fun toString() = "Error(error=$error)"
}
