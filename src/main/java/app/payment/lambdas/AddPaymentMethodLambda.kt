package app.payment.lambdas

import android.view.View
import android.widget.ProgressBar
import app.auth2.ErrorLogger
import app.payment.PaymentWebViewClient
import app.share.CallbackAdapter
import app.ui.components.SwitchingLambda
import app.ui.ComposeScreens
import app.ui.lambdas4.LifecycleFlowHelper
import digital.riag.appsolution.checkout.presentation.addpaymentmethod.AddPaymentMethodFragment

/**
 * Kinds 0 and 1 run an action and return Unit. Any other kind builds a PaymentWebViewClient whose
 * callbacks are new instances of this class with kinds 0 and 1.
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
                    true, baseUrlProvider, AddPaymentMethodLambda(fragment, 0),
                    SwitchingLambda(fragment, 18), null, null,
                    AddPaymentMethodLambda(fragment, 1),
                    CallbackAdapter(fragment, 27), 48
                )
            }
        }
    }

    fun runAction() {
        when (kind) {
            0 -> {
                // Each view is fetched through a fresh getBinding3 call and skipped when the
                // binding or view is null. Any exception is logged rather than rethrown, so this
                // callback never fails its caller.
                try {
                    val i = AddPaymentMethodFragment.UNSET_FLAG
                    val binding = fragment.getBinding3()
                    if (binding != null) {
                        val progressBar: ProgressBar? = binding.progressBar
                        if (progressBar != null) {
                            ComposeScreens.hideView(progressBar)
                        }
                    }
                    val binding1 = fragment.getBinding3()
                    if (binding1 != null) {
                        val errorView: View? = binding1.errorView
                        if (errorView != null) {
                            // 0x0 is View.VISIBLE. Once the progress bar is hidden, the error view
                            // and the content view are both shown.
                            errorView.setVisibility(0x0)
                        }
                    }
                    val binding3 = fragment.getBinding3()
                    if (binding3 != null) {
                        val contentView: View? = binding3.contentView
                        if (contentView != null) {
                            contentView.setVisibility(0x0)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.a.j(e, "safe called with exception: ")
                }
            }
            else -> LifecycleFlowHelper.l(fragment).n()
        }
    }
}
