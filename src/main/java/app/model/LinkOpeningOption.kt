package app.model

/**
 * Where a link opens: in the browser or in the app's web view.
 */
enum class LinkOpeningOption { BROWSER, WEBVIEW }
