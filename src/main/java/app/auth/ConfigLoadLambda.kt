/*
 * Loads the fragment's URL argument into the web view each time the view model's config state
 * emits a non-null value.
 */
package app.auth

import android.webkit.WebView

class ConfigLoadLambda(private val fragment: WebViewFragment,
                       private val webView: WebView
) {

    suspend operator fun invoke() {
        with(fragment) {
            viewModel.configState.asFlow().collect { token ->
                if (token != null) {
                    webView.loadUrl(urlArg)
                }
            }
        }
    }
}
