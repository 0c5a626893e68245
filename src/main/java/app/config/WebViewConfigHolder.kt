/*
 * Wraps one WebViewConfig; toString labels it Config with a lowercase webview key.
 */
package app.config

data class WebViewConfigHolder(
        val webView: WebViewConfig) {

    override fun toString(): String = "Config(webview=$webView)"
}
