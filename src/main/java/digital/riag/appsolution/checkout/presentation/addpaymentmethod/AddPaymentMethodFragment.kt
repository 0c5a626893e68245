/*
 * Shows the page for adding a payment method in the base payment screen's web view. The request
 * carries headers that name the app, its version, its install id and the platform. onAttach has to
 * run before setupWebView, because it fills the three lateinit fields that setupWebView reads: the
 * URL provider and install-id provider come from the core component, and the app-info holder is
 * built from the app label and the package version. The web view client is created lazily, on
 * first access, from a lambda object given this fragment.
 */
package digital.riag.appsolution.checkout.presentation.addpaymentmethod

import android.content.Context
import android.os.Build
import at.billa.international.czech.R
import app.common.AppInfoProvider
import app.di.coreComponent
import app.billa.EnvironmentUrlProvider
import app.headers.InstallIdProvider
import app.payment.lambdas.AddPaymentMethodLambda
import app.payment.ui.BasePaymentFragment
import app.payment.PaymentWebViewClient

/**
 * Screen to add a payment method.
 */
class AddPaymentMethodFragment : BasePaymentFragment() {
    /**
     * Read once when the fragment is constructed and sent as the x-platform-version header.
     */
    private val platformVersion = Build.VERSION.RELEASE
    lateinit var baseUrlProvider: EnvironmentUrlProvider
    private lateinit var appInfoProvider: AppInfoProvider
    private lateinit var installIdProvider: InstallIdProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = context.coreComponent()
        baseUrlProvider = appComponent.baseUrlProvider
        // Takes the label from the app_name resource; when the package has no version name, an
        // empty string is sent as the version.
        appInfoProvider = AppInfoProvider(
            context.getString(R.string.app_name),
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
        )
        installIdProvider = appComponent.installationIdProvider
    }

    override val titleRes: Int
        get() = R.string.Checkout_Payment_CreditCard_Add

    override val navigationIcon: Int
        get() = R.drawable.ic_close_24

    override val webViewClient: PaymentWebViewClient by lazy { AddPaymentMethodLambda(this, 2)() as PaymentWebViewClient }

    /**
     * Builds the header map on every call, so the install id is read from its store at that moment
     * rather than cached.
     */
    override fun setupWebView() {
        val headers = mapOf(
            "x-app-name" to appInfoProvider.appName,
            "x-app-version" to appInfoProvider.appVersion,
            "x-app-install-id" to installIdProvider.installIdStore.value,
            "x-app-platform" to "Android",
            "x-platform-version" to platformVersion,
        )

        // The page is only loaded while the binding and its web view are available
        binding?.webView?.let { webView ->
            val journeyUrl = baseUrlProvider.getBaseUrl() + "api/v1/paymentPageHtml"

            // The path is appended to the base URL with no separator, so the base must end with
            // "/" for the page path to come out as ".../api/v1/paymentPageHtml".
            webView.loadUrl(journeyUrl, headers)
        }
    }
}
