package app.common

/**
 * The app's name and version as the backend and the payment pages are told them.
 */
class AppInfoProvider(
    val appName: String,
    val appVersion: String,
)
