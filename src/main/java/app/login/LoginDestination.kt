package app.login

/**
 * Where the login screen goes next: the forgot-password or registration page, or back to its
 * caller once the user is logged in.
 */
enum class LoginDestination { ForgotPassword, Register, LoggedIn }
