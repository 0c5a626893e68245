package app.auth

import android.os.Bundle

class SavedStateLambda(private val fragment: WebViewFragment,
                       private val savedState: Bundle?
) {

    suspend operator fun invoke() = with(fragment) {
        // A saved history bundle wins. The saved URL loads only when no bundle exists.
        viewModel
            .stateFlow
            .collect { token ->
                savedState?.getBundle(BUNDLE_KEY)?.let(binding3.webView::restoreState)
                    ?: savedState?.getString(BUNDLE_URL_KEY)?.let(binding3.webView::loadUrl)
                if (token == null) {
                    binding3.webView.loadUrl(urlArg)
                }
            }
    }
}
