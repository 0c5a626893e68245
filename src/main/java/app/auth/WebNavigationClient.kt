/*
 * Controls page loading. Each page start, page finish and intercepted navigation re-injects the
 * consent script. The user agent is tagged by host, main-frame errors show the status view, and
 * HTTP auth is answered from config. A navigation is offered first to a deep link intent, then to
 * the view model, and only otherwise loaded in the WebView. Both diversions close the activity
 * when the link equals the screen's own URL argument.
 */
package app.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import util.stringArgument as getStringArg
import viewext.hide as hideView
import viewext.show as showView

class WebNavigationClient(private val fragment: WebViewFragment,
                          private val userAgent: String
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        try {
            fragment.injectConsentJs()
            // The web view is revealed and the progress bar hidden only once progress has reached
            // 100; below that, the view stays hidden as onPageStarted left it.
            if (view.progress == 100) {
                fragment.binding?.webView?.visibility = View.VISIBLE
                fragment.binding?.webViewProgressBar?.hideView()
            }
        } catch (e: Exception) {
            logger.logExceptionWithMessage(e, "safe called with exception: ")
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        try {
            fragment.injectConsentJs()
            val settings = fragment.binding?.webView?.settings
            if (settings != null) {
                val config = fragment.viewModel.config
                val value = config.config
                // App-solution hosts are checked first, so a URL in both lists is tagged
                // AppSolution. For example, "Base/1.0" becomes "Base/1.0 AppSolution", and an
                // unlisted URL gets "Base/1.0 " with a trailing space.
                val appName = if (config.isAllowed(url, value.webView.appSolutionHosts)) {
                    "AppSolution"
                } else if (config.isAllowed(url, value.webView.vipDistrictHosts)) {
                    "VipDistrict"
                } else {
                    ""
                }
                val customUserAgent = "$userAgent $appName"
                settings.userAgentString = customUserAgent
            }
            // The web view stays hidden, and any earlier error view is cleared, while the new page
            // loads.
            view.hideView()
            fragment.binding?.statusView?.hideView()
        } catch (e: Exception) {
            logger.logExceptionWithMessage(e, "safe called with exception: ")
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        try {
            val isForMainFrame = request.isForMainFrame
            val message = with(request) { "$method $url ${error.description} ${error.errorCode} isForMainFrame: $isForMainFrame" }
            logger.log("Webview error: $message")
            // Subresource failures are only logged. A main-frame failure shows the status view,
            // whose button reloads the page.
            if (request.isForMainFrame) {
                fragment.binding?.statusView?.showView()
                fragment.binding?.statusView?.setOnButtonClickListener {
                    view.reload()
                }
                if (fragment.viewModel.isOffline) {
                    fragment.binding?.statusView?.showOfflineError()
                } else {
                    fragment.binding?.statusView?.showGenericError()
                }
            }
        } catch (e: Exception) {
            logger.logExceptionWithMessage(e, "safe called with exception: ")
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        // Credentials go only to hosts listed exactly in appSolutionHosts; a challenge from any
        // other host is cancelled.
        if (fragment.viewModel.config.config.webView.appSolutionHosts.contains(host)) {
            val httpAuth = fragment.viewModel.config.config.webView.httpAuth
            handler.proceed(httpAuth.username, httpAuth.password)
        } else {
            handler.cancel()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest
    ): Boolean {
        fragment.injectConsentJs()
        val uri = request.url
        val deepLinkIntent = fragment.requireContext().getDeepLinkIntent(uri, false)
        // A URL that resolves to a deep link intent never loads in the WebView.
        if (deepLinkIntent != null) {
            return getData(deepLinkIntent, uri)
        }
        if (fragment.viewModel.handleUrl(fragment.requireContext(), uri)) {
            val urlString = uri.toString()
            val urlArg = fragment.getStringArg("URL")
            if (urlString == urlArg) {
                fragment.activity?.finish()
            }
            return true
        }
        // Returning the default lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, request)
    }

    private fun getData(deepLinkIntent: Intent, uri: Uri): Boolean {
        try {
            fragment.startActivity(deepLinkIntent)
        } catch (e: ActivityNotFoundException) {
            logger.logException(e)
        }
        val urlString = uri.toString()
        val urlArg = fragment.getStringArg("URL")
        if (urlString == urlArg) {
            fragment.activity?.finish()
        }
        // Returns true even when no activity could be started, so the WebView never loads the deep
        // link.
        return true
    }

}
