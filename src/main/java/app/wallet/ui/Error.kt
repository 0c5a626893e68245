/*
 * A SettingsUiState case that carries a single ApiError, compared by value.
 */
package app.wallet.ui

import errors.ApiError

data class ErrorState(
    val error: ApiError
) : SettingsUiState
