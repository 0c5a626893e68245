/*
 * Shows a WebView screen backed by the activity-scoped ComposerImpl view model, whose factory
 * comes from the DI component in onAttach. onViewCreated configures the web view, then starts
 * SavedStateLambda with the saved bundle on the view lifecycle scope. Page state is written to the
 * bundle in onSaveInstanceState and read back in onViewStateRestored. Permission answers from
 * consentLauncher go to the stored geolocation callback.
 */
package app.auth

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.billa.international.czech.R
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.FragmentViewBindingDelegate
import timber.log.Timber
import app.di.WebViewComponent
import app.di.WebViewComponentHolder
import app.ui.ScrollableContent
import util.stringArgument
import kotlinx.coroutines.launch

class WebViewFragment : Fragment(R.layout.fragment_webview), ScrollableContent {
    /**
     * consentLauncher invokes it with lastUrl and the grant result, with retain set to false;
     * while it is null, the answer is dropped.
     */
    internal var geolocationCallback: GeolocationPermissions.Callback? = null
    internal var lastUrl: String = ""
    /**
     * Created on first use; onPause forces it, so each pause cancels any running vibration.
     */
    private val vibratorDelegate: Lazy<Vibrator> = lazy { requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    internal val consentLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        geolocationCallback?.invoke(lastUrl, isGranted, false)
    }
    /**
     * Set in onAttach; reading viewModel before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModelDelegate: Lazy<ComposerImpl> = activityViewModels<ComposerImpl> { viewModelFactory }
    val binding by FragmentViewBindingDelegate(this, WebviewBindingFactory)
    private val otSdkDelegate = lazy { OTPublishersHeadlessSDK(requireContext()) }

    val viewModel: ComposerImpl
        get() = viewModelDelegate.value

    /** The page this screen shows. */
    val urlArg: String
        get() = stringArgument("URL")

    override fun canScrollUp(): Boolean {
        val webView: WebView?
        val currentBinding = binding
        // binding is null when no view exists, so the screen then reports that it cannot scroll
        // up; -1 means upward.
        if (currentBinding == null) return false
        webView = currentBinding.webView
        return webView?.canScrollVertically(-1) ?: false
    }

    fun injectConsentJs() {
        val js: String? = otSdkDelegate.value.getOTConsentJSForWebView()
        val webView: WebView?
        val currentBinding = binding
        webView = currentBinding?.webView
        // Runs the SDK's consent script in the current page and ignores its result; nothing runs
        // when there is no view.
        webView?.evaluateJavascript("javascript:$js", null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val factory: Any = WebViewComponentHolder.getComponent(context)
        viewModelFactory = (factory as WebViewComponent).viewModelFactoryProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading stops before the WebView is destroyed along with the view.
        binding?.webView?.stopLoading()
        binding?.webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        vibratorDelegate.value.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.webView?.saveState(outState)
        // State is written straight into outState and again as a nested bundle under BUNDLE_KEY,
        // with the current URL under BUNDLE_URL_KEY.
        val webViewState = Bundle()
        binding?.webView?.saveState(webViewState)
        outState.putBundle(BUNDLE_KEY, webViewState)
        outState.putString(BUNDLE_URL_KEY, binding?.webView?.url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cookieString: String? = CookieManager.getInstance().getCookie(urlArg)
        // Only whether the page has cookies is logged, never their value.
        Timber.d("WebViewFragment Cookie:" + (if (cookieString == null) "null" else "<redacted>"))
        // The binding exists here, between onViewCreated and onDestroyView, so !! holds.
        setupWebView(binding!!.webView)
        // Tied to the view lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SavedStateLambda(this@WebViewFragment, savedInstanceState)() }
    }

    /**
     * The page's settings and clients, as the login-aware setup (the login kind, 12, of the merged
     * app.checkout.dispatch.StateDispatcher) installs them before the page loads. The web view
     * configuration names no location page, no full-screen page and no cluster page, so geolocation
     * stays off and the page gets no JavaScript bridge.
     */
    private fun setupWebView(webView: WebView) {
        // Captured before the settings below are applied, then handed to WebNavigationClient.
        val userAgent = webView.settings.userAgentString
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            setSupportMultipleWindows(true)
            setGeolocationEnabled(false)
        }
        webView.webChromeClient = CustomChromeClient(this, false)
        webView.webViewClient = WebNavigationClient(this, userAgent)
        webView.setDownloadListener(DownloadStartListener(this))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val restoredState: WebView?
        if (savedInstanceState != null) {
            val currentBinding = binding
            restoredState = currentBinding?.webView
            restoredState?.restoreState(savedInstanceState)
        }
    }

    companion object {
        /** Where the page's history and its last URL are kept across recreation. */
        const val BUNDLE_KEY = "webViewState"
        const val BUNDLE_URL_KEY = "webViewUrl"
    }
}
