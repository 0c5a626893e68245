/*
 * Screen state for a failed submit, from which updateSubmitEnabled still allows submitting again.
 */
package melterio

import errors.ApiError

data class SubmitError(
    val networkException: ApiError,
) : PlasticCardViewState()
