package app.ui.lambdas3

import app.login.LoginIntState

/**
 * What the login screen shows: the form and, while a login error is kept, its notification.
 */
data class LoginUiState(
    val formState: LoginIntState,
    val notificationState: NotificationState?,
)
