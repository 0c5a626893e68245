package digital.riag.appsolution.checkout.presentation.payment

import a5.l0_2
import aa.safeNavigate
import ak.PaymentService
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.BuildConfig
import at.billa.international.czech.R
import ca.f_2
import app.modules.AppComponent
import app.modules.ProviderFactory
import app.order.OrderSummary
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.billa.AppInfoProvider
import app.auth2.BaseUrlProvider
import nq.AppLogger
import app.payment.ui.BasePaymentFragment
import app.payment.ui.CheckoutViewModel
import app.payment.ui.PaymentEvent
import app.payment.PaymentWebViewClient
import app.headers.InstallIdProvider

class PaymentAndOrderFragment : BasePaymentFragment() {

    /**
     * Lazy, so binding and order are read on first access. The order captured is whatever it holds
     * at that moment and may still be null.
     */
    override val webViewClient: PaymentWebViewClient by lazy {
        val webView = binding.paymentFrame.webview
        val baseDomains = BuildConfig.PAYONE_DOMAINS

        PaymentWebViewClient(
            webView,
            viewModel,
            lifecycleScope,
            baseDomains,
            order,
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        // These headers are sent only with the initial loadUrl request below.
        val headers = mapOf(
            "x-app-name" to appInfoProvider.appName,
            "x-app-version" to appInfoProvider.appVersion,
            "x-app-install-id" to installIdProvider.installIdStore.value,
            "x-app-platform" to "Android",
            "x-platform-version" to osVersion,
        )
        // Tied to the view lifecycle, so the load is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            with(binding.paymentFrame) {
                webview.webViewClient = webViewClient
                webview.settings.javaScriptEnabled = true
                webview.loadUrl(
                    "${baseUrlProvider.getBaseUrl()}api/v1/payments/global/$paymentId",
                    headers,
                )
            }
        }
    }

    override val titleRes = R.string.Checkout_Payment_PaymentProcessTitle
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewModel: CheckoutViewModel by viewModels { viewModelFactory }
    var order: OrderSummary? = null
    lateinit var baseUrlProvider: BaseUrlProvider
    lateinit var paymentService: PaymentService
    lateinit var appInfoProvider: AppInfoProvider
    lateinit var installIdProvider: InstallIdProvider
    override val navigationIcon = R.drawable.ic_back_arrow_grey
    private val osVersion: String = Build.VERSION.RELEASE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AppComponent.getInstance(context) as ProviderFactory
        viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelProvider.Factory

        val singletons = component.singletonComponent
        val baseUrl = singletons.baseUrlProvider
        f_2.R0(baseUrl)
        baseUrlProvider = baseUrl
        val service = singletons.paymentService()
        f_2.R0(service)
        paymentService = service
        val appInfo = singletons.appInfoProvider
        f_2.R0(appInfo)
        appInfoProvider = appInfo
        val installId = singletons.installIdProviderProvider.get() as InstallIdProvider
        f_2.R0(installId)
        installIdProvider = installId
    }

    /**
     * order stays null until ShowPaymentDone arrives. Once it is set, returning to this screen
     * sends the user to the confirmation again.
     */
    override fun onResume() {
        super.onResume()
        if (order != null) {
            navigateToOrderConfirmation()
        }
    }

    fun navigateToOrderConfirmation() {
        // The cart is reset on every call, whether it comes from onResume or from the payment
        // event.
        viewModel.cartManager.resetCart()

        findNavController().safeNavigate(
            R.id.orderConfirmationFragment,
            bundleOf(
                "KEY_ORDER" to order,
            ),
            l0_2().also { l0_2.b(it, R.id.nav_graph_checkout) },
        )
    }

    fun navigateToReviewOrder(errorMessage: String) {
        findNavController().safeNavigate(
            R.id.reviewOrderFragment,
            bundleOf(
                "KEY_PAYMENT_ERROR_MESSAGE" to errorMessage,
            ),
            l0_2().also { l0_2.b(it, R.id.reviewOrderFragment) },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the fragment's scope, not the view's, so starting the payment is not cancelled by
        // view recreation. It only runs when a "url" argument is present.
        lifecycleScope.launch {
            val url = arguments?.getString("url")
            url?.let {
                paymentService.startPayment(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event when a newer one arrives.
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is PaymentEvent.ShowPaymentDone -> {
                        order = event.order
                        navigateToOrderConfirmation()
                    }
                    is PaymentEvent.ShowPaymentError -> showPaymentError(event.errorMessage)
                    is PaymentEvent.GiftcardReload -> paymentService.cancel()
                }
            }
        }
    }

    fun showPaymentError(message: String?) {
        // A null message falls back to the generic payment error text.
        val errorMessage = message ?: getString(R.string.Checkout_Payment_Error_Message)
        try {
            navigateToReviewOrder(errorMessage)
        } catch (e: Exception) {
            // Navigation failures are logged instead of crashing the payment screen.
            AppLogger.e(e, "safe called with exception: ")
        }
    }
}
