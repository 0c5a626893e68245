/*
 * Handles the page's browser-chrome requests: new windows, geolocation prompts, fullscreen video
 * and file choosers. Links that leave the page go through openUrl, which first offers the URL to
 * the view model and otherwise opens it in a themed Custom Tab. UrlMessageCallback feeds
 * image-link targets back into that same method. The fields customView and customViewCallback hold
 * the fullscreen state: onShowCustomView sets them and onHideCustomView clears them.
 */
package app.auth

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import at.billa.international.czech.R
import shoppinglist.colorAttribute as resolveColorAttribute

class CustomChromeClient(private val fragment: WebViewFragment, private val locationEnabled: Boolean
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Returns Unit when the URL was handled or launched, and null after logging when any step
     * threw. Callers in this class ignore the result.
     */
    fun openUrl(url: String): Unit? = try {
        val context = fragment.requireContext()
        val isConsumed = fragment.viewModel.handleUrl(context, url.toUri())
        // A true result means the view model consumed the URL, so no tab is opened.
        if (!isConsumed) {
            // OR-ing with 0xff000000 sets the alpha byte so the color is opaque; for example
            // 0x00336699 becomes 0xff336699. The outline color is used as resolved.
            val colorPrimary: Int? = context.resolveColorAttribute(R.attr.colorPrimary) or 0xff000000.toInt()
            val whiteColor: Int? = context.toUi(R.color.white) or 0xff000000.toInt()
            val outlineColor: Int? = context.toUi(R.color.outline)
            val tabBuilder = CustomTabsIntent.Builder()
            val colorBuilder = CustomTabColorSchemeParams.Builder()

            // Set the toolbar color
            colorPrimary?.let { colorBuilder.setToolbarColor(it) }
            // A null color leaves that part of the scheme unset, so the tab keeps its default
            // there.
            whiteColor?.let { colorBuilder.setNavigationBarColor(it) }
            outlineColor?.let { colorBuilder.setNavigationBarDividerColor(it) }

            tabBuilder.apply {
                setDefaultColorSchemeParams(colorBuilder.build())
                setShowTitle(true)
            }
            val tabsIntent = tabBuilder.build()
            tabsIntent.launchUrl(context, url.toUri())
        }
        Unit
    } catch (e: Exception) {
        logger.logExceptionWithMessage(e, "safe called with exception: ")
        null
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // For a plain link, extra holds its URL. For an image link, it holds the image source, so
        // the anchor's target has to be asked for separately.
        val hitTestResult = view.hitTestResult
        val extra = hitTestResult.extra
        if (!extra.isNullOrEmpty()) {
            if (hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // The link target of an image link is delivered asynchronously
                val href = Handler(Looper.getMainLooper(), UrlMessageCallback(this))
                val message = Message.obtain().also { it.target = href }
                view.requestFocusNodeHref(message)
            } else {
                openUrl(extra)
            }
        } else {
            // Without a URL from the hit test, a WebView is handed back through the transport but
            // never added to a layout. Its client routes the first non-empty navigation to openUrl
            // and stops that load.
            WebView(fragment.requireContext()).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        popupView: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val urlString = request.url.toString()
                        return if (urlString.isNotEmpty()) {
                            openUrl(urlString)
                            true
                        } else {
                            false
                        }
                    }
                }
            }.also { (resultMsg.obj as WebView.WebViewTransport).webView = it }
            // Sending the message tells WebView that the transport now holds the new window.
            resultMsg.sendToTarget()
        }
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String, callback: GeolocationPermissions.Callback
    ) {
        // With location turned off, every origin is denied. The third argument true asks WebView
        // to retain the decision for that origin.
        if (locationEnabled) {
            val context = fragment.requireContext()
            val hasPermission =
                ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
            if (hasPermission) {
                callback.invoke(origin, true, true)
            } else {
                // The origin and callback are saved on the fragment before the launch, so they are
                // in place when the launcher's result comes back.
                fragment.lastUrl = origin
                fragment.geolocationCallback = callback
                fragment.consentLauncher.launch(ACCESS_FINE_LOCATION)
            }
        } else {
            callback.invoke(origin, false, true)
        }
    }

    override fun onHideCustomView() {
        // Return back from fullscreen
        val window = fragment.activity?.window
        val decorView = window?.decorView as FrameLayout
        decorView.removeView(customView)
        customView = null
        // Both fields are reset, so the next onShowCustomView takes the null branch again.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        // Reverses onShowCustomView: content fits inside the system bars again and the bars are
        // shown.
        WindowCompat.setDecorFitsSystemWindows(window!!, true)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Status, navigation and caption bars
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    override fun onShowCustomView(
        paramView: View,
        paramCustomViewCallback: WebChromeClient.CustomViewCallback
    ) {
        val window = fragment.activity?.window ?: return
        // A non-null customView means fullscreen is already up, so a repeated request hides it
        // instead.
        when (customView) {
            null -> {
                // Set video view as full screen
                customView = paramView
                customViewCallback = paramCustomViewCallback

                (window.decorView as FrameLayout).run {
                    // The video view covers the whole window by being added at full size to the
                    // decor FrameLayout.
                    addView(
                        customView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }

                WindowCompat.setDecorFitsSystemWindows(window, false)
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                // Status, navigation and caption bars
                controller.hide(WindowInsetsCompat.Type.systemBars())
                // Hidden bars can be revealed for a moment by a swipe from the screen edge.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }

            else -> onHideCustomView()
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Returning true tells WebView that the chooser is handled here, with filePathCallback
        // passed on to launchFilePicker.
        fragment.requireActivity().launchFilePicker(callback = filePathCallback::onReceiveValue)
        return true
    }
}
