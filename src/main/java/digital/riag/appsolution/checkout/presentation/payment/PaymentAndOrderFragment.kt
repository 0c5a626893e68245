/*
 * Runs the payment in a web view and then moves to the order confirmation or back to the review
 * screen. A placed order arrives either through the web view client's onOrderDetails or as a
 * PaymentSucceeded event from CheckoutViewModel. Both paths store it in order and call
 * navigateToOrderConfirmation, which reloads the cart and clears the checkout graph. onResume
 * repeats that navigation while an order is held. Cancel returns to the review screen, and errors
 * or PaymentFailed go through showPaymentError to it with a message. onAttach must fill the
 * lateinit providers before the web view client or setupWebView use them.
 */
package digital.riag.appsolution.checkout.presentation.payment

import account.AccountManager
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
import androidx.navigation.navOptions
import at.billa.international.czech.R
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import app.order.OrderSummary
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.common.AppInfoProvider
import app.auth2.BaseUrlProvider
import app.billa.EnvironmentUrlProvider
import app.di.coreComponent
import timber.log.Timber
import app.payment.ui.BasePaymentFragment
import app.payment.ui.PaymentFailed
import app.payment.ui.PaymentSucceeded
import app.payment.ui.PaymentUrlCoroutine
import checkout2.CheckoutViewModel
import app.payment.PaymentWebViewClient
import app.headers.InstallIdProvider

class PaymentAndOrderFragment : BasePaymentFragment() {

    /**
     * The provider's page ends on the backend's success page with the placed order, or on its cancel
     * or fail page.
     */
    override val webViewClient: PaymentWebViewClient by lazy {
        // Built lazily on first access, after onAttach has set baseUrlProvider. The cast throws if
        // that provider is not an EnvironmentUrlProvider.
        PaymentWebViewClient(
            handlesSuccess = false,
            credentials = baseUrlProvider as EnvironmentUrlProvider,
            onPageLoaded = {},
            onOrderDetails = {
                order = it
                navigateToOrderConfirmation()
            },
            // A cancelled payment returns to the overview.
            onCancel = { findNavController().popBackStack(R.id.reviewOrderFragment, false) },
            onError = { showPaymentError(it) },
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        // The install id is the store's value at the moment of this call. osVersion is the Android
        // release string read when the fragment was constructed.
        val headers = mapOf(
            "x-app-name" to appInfoProvider.appName,
            "x-app-version" to appInfoProvider.appVersion,
            "x-app-install-id" to installIdProvider.installIdStore.value,
            "x-app-platform" to "Android",
            "x-platform-version" to osVersion,
        )
        // The coroutine belongs to the view lifecycle and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            PaymentUrlCoroutine(headers)
        }
    }

    override val titleRes = R.string.Checkout_Payment_PaymentProcessTitle
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewModel: CheckoutViewModel by viewModels { viewModelFactory }
    /**
     * Non-null once an order has been placed. onResume then uses it to go to the confirmation.
     */
    var order: OrderSummary? = null
    lateinit var baseUrlProvider: BaseUrlProvider
    lateinit var appInfoProvider: AppInfoProvider
    lateinit var installIdProvider: InstallIdProvider
    lateinit var appAccountManager: AccountManager
    override val navigationIcon = R.drawable.ic_back_arrow_grey
    private val osVersion: String = Build.VERSION.RELEASE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the other fragments, the component is looked up from the passed context rather
        // than from requireActivity.
        val component = CheckoutComponentHolder.getComponent(context) as CheckoutComponent
        viewModelFactory = component.viewModelFactoryProvider.get()

        val singletons = context.coreComponent()
        baseUrlProvider = singletons.baseUrlProvider
        // A null versionName is sent as an empty string in the x-app-version header.
        appInfoProvider = AppInfoProvider(
            context.getString(R.string.app_name),
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
        )
        installIdProvider = singletons.installationIdProvider
        appAccountManager = singletons.accountManager
    }

    override fun onResume() {
        super.onResume()
        // An order received earlier still leads to the confirmation on any later resume while this
        // fragment exists.
        if (order != null) {
            navigateToOrderConfirmation()
        }
    }

    fun navigateToOrderConfirmation() {
        // The cart is loaded again on every call (the order emptied it), whether it comes from
        // onResume or from the payment event.
        viewModel.cartStateHolder.updateCartAsync()

        // popUpTo nav_graph_checkout with inclusive removes every checkout destination from the
        // back stack, this one included, so Back from the confirmation does not re-enter checkout.
        // "KEY_ORDER" is the key OrderConfirmationFragment requires.
        findNavController().navigate(
            R.id.orderConfirmationFragment,
            bundleOf(
                "KEY_ORDER" to order,
            ),
            navOptions { popUpTo(R.id.nav_graph_checkout) { inclusive = true } },
        )
    }

    /**
     * Popping reviewOrderFragment inclusively replaces the existing review screen with a new one
     * carrying the error, instead of stacking a second one.
     */
    fun navigateToReviewOrder(errorMessage: String) {
        findNavController().navigate(
            R.id.reviewOrderFragment,
            bundleOf(
                "KEY_PAYMENT_ERROR_MESSAGE" to errorMessage,
            ),
            navOptions { popUpTo(R.id.reviewOrderFragment) { inclusive = true } },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectLatest cancels the handling of an earlier event when a new one arrives.
        // Collection stops with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collectLatest { event ->
                when (event) {
                    is PaymentSucceeded -> {
                        order = event.order
                        navigateToOrderConfirmation()
                    }
                    is PaymentFailed -> showPaymentError(event.error.message)
                }
            }
        }
    }

    fun showPaymentError(message: String?) {
        // A null message falls back to the generic payment error string.
        val errorMessage = message ?: getString(R.string.Checkout_Payment_Error_Message)
        // Any exception from navigation is logged and swallowed, so the user stays on this screen.
        try {
            navigateToReviewOrder(errorMessage)
        } catch (e: Exception) {
            Timber.e(e, "safe called with exception: ")
        }
    }
}
