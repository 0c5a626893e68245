/*
 * Base screen for the payment pages: it inflates fragment_payment, sets up the app bar and the web
 * view from values its subclasses supply, then calls setupWebView so the subclass can load
 * content. Portrait orientation is requested on every resume and released on stop. The teardown
 * overrides are final, so subclasses cannot override the back callback removal or the stopping and
 * destroying of the web view.
 */
package app.payment.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.payment.PaymentWebViewClient
import at.billa.international.czech.R
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import databinding.FragmentPaymentBinding

abstract class BasePaymentFragment : Fragment(R.layout.fragment_payment) {

    /**
     * Derived from the current view on each read, so it is null before the view exists and after
     * it is gone; callers must use safe calls.
     */
    val binding: FragmentPaymentBinding?
        get() = view?.let(FragmentPaymentBinding::bind)

    abstract val navigationIcon: Int

    abstract val titleRes: Int

    abstract val webViewClient: PaymentWebViewClient

    /** Back leaves the payment page for the overview. */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            appBar.apply {
                setTitle(titleRes)
                setNavigationIcon(this@BasePaymentFragment.navigationIcon)
                // Sends the toolbar icon through the back dispatcher, so it takes the same path as
                // the system back button.
                setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }

            webView.apply {
                webViewClient = this@BasePaymentFragment.webViewClient
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.domStorageEnabled = true
            }
        }
        // Runs after the client and settings are set, so whatever the subclass loads already uses
        // them.
        setupWebView()

        // The callback is bound to the view lifecycle, so it is only active while the view is shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    abstract fun setupWebView()

    final override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    final override fun onStop() {
        super.onStop()
        // allow orientation changes
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    final override fun onDestroyView() {
        super.onDestroyView()

        binding?.webView?.stopLoading()
        binding?.webView?.destroy()
    }
}
