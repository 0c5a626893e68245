package app.location

/** What the login screen opens for. */
enum class LoginMode { LOGIN }
