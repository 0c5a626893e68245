package app.model

/** Where a link opens: the device's browser or the app's web view. */
enum class LinkOpeningOption { BROWSER, WEBVIEW }
