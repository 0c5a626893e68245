/*
 * Screen state that holds an API error, kept apart from SubmitError.
 */
package melterio

import errors.ApiError

data class Error(
    val networkException: ApiError,
) : PlasticCardViewState()
