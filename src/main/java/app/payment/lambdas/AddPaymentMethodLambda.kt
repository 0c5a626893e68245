package app.payment.lambdas

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.core.os.bundleOf
import app.payment.PaymentWebViewClient
import at.billa.international.czech.R
import digital.riag.appsolution.checkout.presentation.addpaymentmethod.AddPaymentMethodFragment
import timber.log.Timber

/**
 * Kinds 0 and 1 run an action and return Unit. Any other kind builds a PaymentWebViewClient whose
 * callbacks are new instances of this class with kinds 0 and 1; a card the provider's page added goes
 * to the payment methods with its id, a failure leaves the page.
 */
class AddPaymentMethodLambda(
    val fragment: AddPaymentMethodFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0, 1 -> runAction()
            else -> {
                val baseUrlProvider = fragment.baseUrlProvider
                PaymentWebViewClient(
                    true, baseUrlProvider, { AddPaymentMethodLambda(fragment, 0)() },
                    { paymentId, paymentProvider -> showPaymentMethods(paymentId, paymentProvider) }, null, null,
                    { AddPaymentMethodLambda(fragment, 1)() },
                    { fragment.findNavController().navigateUp() },
                )
            }
        }
    }

    /**
     * The payment methods open again in place of the ones the card was added from (popped with them, so
     * choosing a method returns to the checkout). paymentId and a possibly null paymentProvider are
     * passed as arguments; a failure is logged and swallowed.
     */
    private fun showPaymentMethods(paymentId: String, paymentProvider: String?) {
        try {
            fragment.findNavController().navigate(
                R.id.paymentMethodsFragment,
                bundleOf("paymentId" to paymentId, "paymentProvider" to paymentProvider),
                navOptions { popUpTo(R.id.paymentMethodsFragment) { inclusive = true } },
            )
        } catch (e: Exception) {
            Timber.e(e, "safe called with exception: ")
        }
    }

    fun runAction() {
        when (kind) {
            0 -> {
                // The view is fetched through the binding and skipped when the binding is null (the
                // layout holds the page alone, no progress or error view). Any exception is logged
                // rather than rethrown, so this callback never fails its caller.
                try {
                    val binding3 = fragment.binding
                    if (binding3 != null) {
                        // 0x0 is View.VISIBLE: the loaded page is shown.
                        val contentView: View? = binding3.webView
                        if (contentView != null) {
                            contentView.setVisibility(0x0)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "safe called with exception: ")
                }
            }
            else -> fragment.findNavController().navigateUp()
        }
    }
}
