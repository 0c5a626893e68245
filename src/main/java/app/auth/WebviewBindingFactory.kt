/*
 * Builds the fragment's view binding from an inflated layout. It looks up the status view, web
 * view and progress bar in that order, and throws naming the first id that is missing.
 */
package app.auth

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import at.billa.international.czech.R
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.webview.databinding.FragmentWebviewBinding

object WebviewBindingFactory : (View) -> FragmentWebviewBinding {

    override fun invoke(view: View): FragmentWebviewBinding {
        // Tracks the id of the child that is looked up, for the error message
        var id = R.id.statusView
        val statusView = view.findViewById<StatusView>(R.id.statusView)
        if (statusView != null) {
            id = R.id.webView
            val webView = view.findViewById<WebView>(R.id.webView)
            if (webView != null) {
                id = R.id.webViewProgressBar
                val webViewProgressBar = view.findViewById<ProgressBar>(R.id.webViewProgressBar)
                if (webViewProgressBar != null) {
                    // The root must be a FrameLayout; otherwise this cast throws
                    // ClassCastException.
                    view as FrameLayout
                    return FragmentWebviewBinding(statusView, webView, webViewProgressBar)
                }
            }
        }
        // For example, with the status view present but no web view, id is R.id.webView here, so
        // the message names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
