package app.wallet.ui

/** What the wallet page shows: loading, the wallet, an error, or (logged out) the login page. */
sealed interface SettingsUiState

/** Logged out: the page asks to log in. */
data object SettingsUiStateEmpty : SettingsUiState
