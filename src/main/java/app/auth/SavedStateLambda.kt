/*
 * On each state-flow emission, restores the web view from the saved bundle or else the saved URL,
 * and loads the URL argument when the value is null.
 */
package app.auth

import android.os.Bundle
import app.auth.WebViewFragment.Companion.BUNDLE_KEY
import app.auth.WebViewFragment.Companion.BUNDLE_URL_KEY

class SavedStateLambda(private val fragment: WebViewFragment,
                       private val savedState: Bundle?
) {

    suspend operator fun invoke(): Unit = with(fragment) {
        // restoreState returns null when it cannot restore, so the Elvis operator then tries the
        // saved URL.
        viewModel
            .stateFlow
            .collect { token ->
                savedState?.getBundle(BUNDLE_KEY)?.let(binding!!.webView::restoreState)
                    ?: savedState?.getString(BUNDLE_URL_KEY)?.let(binding!!.webView::loadUrl)
                if (token == null) {
                    binding!!.webView.loadUrl(urlArg)
                }
            }
    }
}
