package app.auth

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import androidx.core.net.toUri
import at.billa.international.czech.R
import b3.c_2
import i.s0_2
import n3.e_2
import r.l_2
import v1.u_2
import x3.p2_2
import x3.q2_2

class CustomChromeClient(private val fragment: WebViewFragment, private val locationEnabled: Boolean
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Returns Unit when the URL was handled or opened in a custom tab, and null when an exception
     * was caught and logged.
     */
    fun openUrl(url: String): Unit? = try {
        val context = fragment.requireContext()
        val isConsumed = fragment.viewModel.handleUrl(context, url.toUri())
        // Only URLs the view model does not consume are opened in a custom tab.
        if (!isConsumed) {
            // The top byte is forced to 0xff so the toolbar and navigation bar colors are fully
            // opaque.
            val colorPrimary: Int? = context.resolveColorAttribute(R.attr.colorPrimary) or 0xff000000.toInt()
            val whiteColor: Int? = context.toUi(R.color.white) or 0xff000000.toInt()
            val outlineColor: Int? = context.toUi(R.color.outline)
            val tabBuilder = l_2()
            val colorBuilder = Bundle()

            // Set the toolbar color
            colorPrimary?.let { colorBuilder.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", it) }
            whiteColor?.let { colorBuilder.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", it) }
            outlineColor?.let { colorBuilder.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", it) }

            tabBuilder.apply {
                d = colorBuilder
                a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
            }
            val tabsIntent = tabBuilder.a()
            tabsIntent.x(context, url.toUri())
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
        val hitTestResult = view.hitTestResult
        val extra = hitTestResult.extra
        // With no link under the touch, a detached WebView is handed back as the new window. Its
        // first navigation is passed to openUrl instead of being loaded there.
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
            WebView(fragment.requireContext()).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        popupView: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val urlString = request.url.toString()
                        // An empty URL returns false, so the popup WebView loads it itself.
                        return if (urlString.isNotEmpty()) {
                            openUrl(urlString)
                            true
                        } else {
                            false
                        }
                    }
                }
            }.also { (resultMsg.obj as WebView.WebViewTransport).webView = it }
            // The transport must hold the WebView before the message is sent, or the caller
            // receives no window.
            resultMsg.sendToTarget()
        }
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String, callback: GeolocationPermissions.Callback
    ) {
        if (locationEnabled) {
            val context = fragment.requireContext()
            val hasPermission =
                e_2.a(context, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
            if (hasPermission) {
                // A true third argument retains the decision, so this origin is not prompted
                // again.
                callback.invoke(origin, true, true)
            } else {
                // Origin and callback are kept on the fragment so the permission result can answer
                // this prompt later.
                fragment.lastUrl = origin
                fragment.geolocationCallback = callback
                fragment.consentLauncher.launch(ACCESS_FINE_LOCATION)
            }
        } else {
            // When location is disabled for this screen, the request is denied and the denial
            // retained.
            callback.invoke(origin, false, true)
        }
    }

    override fun onHideCustomView() {
        // Return back from fullscreen
        val window = fragment.activity?.window
        val decorView = window?.decorView as FrameLayout
        decorView.removeView(customView)
        customView = null
        // The callback is told only after the view is removed, then cleared so a later hide cannot
        // notify it again.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        u_2.i0(window, true)
        val keyboardController = s0_2(window!!.decorView)
        val controller: c_2 = if (Build.VERSION.SDK_INT >= 30) {
            q2_2(window.insetsController, keyboardController).also { it.A = window }
        } else {
            p2_2(window, keyboardController)
        }
        // Status, navigation and caption bars
        controller.D(7)
    }

    override fun onShowCustomView(
        paramView: View,
        paramCustomViewCallback: WebChromeClient.CustomViewCallback
    ) {
        val window = fragment.activity?.window ?: return
        // A show request while a view is already full screen hides the current one instead of
        // stacking another.
        when (customView) {
            null -> {
                // Set video view as full screen
                customView = paramView
                customViewCallback = paramCustomViewCallback

                (window.decorView as FrameLayout).run {
                    addView(
                        customView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }

                u_2.i0(window, false)
                val keyboardController = s0_2(window.decorView)
                val controller: c_2 = if (Build.VERSION.SDK_INT >= 30) {
                    q2_2(window.insetsController, keyboardController).also { it.A = window }
                } else {
                    p2_2(window, keyboardController)
                }
                // Status, navigation and caption bars
                controller.s(7)
                controller.C()
            }

            else -> onHideCustomView()
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Returning true commits to answering filePathCallback, so its onReceiveValue is handed to
        // the picker.
        fragment.requireActivity().launchFilePicker(callback = filePathCallback::onReceiveValue)
        return true
    }
}
