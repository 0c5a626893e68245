/*
 * SavingState case holding the ApiError of a failed save.
 */
package app.styles

import errors.ApiError

data class SavingFailed(val error: ApiError) : SavingState
