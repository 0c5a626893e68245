/*
 * Packs several PaymentAndOrderFragment actions into one Function0, with the index fixed at
 * construction choosing what invoke does and returns. Indices 0 and 1 act on the UI and return
 * Unit. Index 2 returns a new PaymentWebViewClient wired to the fragment, and any other index
 * returns the fragment's viewModelFactory. The reveal steps of index 0 are repeated in the
 * client's onPageLoaded, so the loading indicator gives way to the page once it has loaded.
 */
package app.payment.ui

import android.view.View
import app.device.CallbackLambda
import app.payment.PaymentWebViewClient
import app.ui.ComposeScreens
import app.ui.components.ComposeSwitchLambda
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import logging.Logger3
import navigation.LifecycleFlowHelper

class PaymentFragmentLambda(
    private val fragment: PaymentAndOrderFragment,
    private val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Any exception while touching the views is reported through Logger3 and
                // swallowed, so invoke still returns Unit.
                try {
                    fragment.binding?.loading?.let { ComposeScreens.hide(it) }
                    fragment.binding?.webView?.visibility = View.VISIBLE
                    fragment.binding?.infoTextView?.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Logger3.instance.reportException(e, "safe called with exception: ")
                }
                Unit
            }
            1 -> {
                LifecycleFlowHelper.findNavController(fragment).navigateUp()
                Unit
            }
            2 -> {
                // The client is built with handlesSuccess set to false. Order creation and order
                // details go to CallbackLambda and ComposeSwitchLambda built with this fragment,
                // and close navigates up as index 1 does.
                PaymentWebViewClient(
                    handlesSuccess = false,
                    credentials = fragment.baseUrlProvider,
                    onPageLoaded = {
                        try {
                            fragment.binding?.loading?.let { ComposeScreens.hide(it) }
                            fragment.binding?.webView?.visibility = View.VISIBLE
                            fragment.binding?.infoTextView?.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            Logger3.instance.reportException(e, "safe called with exception: ")
                        }
                    },
                    onOrderCreated = CallbackLambda(fragment, 12),
                    onOrderDetails = ComposeSwitchLambda(fragment, 1),
                    onClose = { LifecycleFlowHelper.findNavController(fragment).navigateUp() },
                    onError = fragment::onError
                )
            }
            else -> {
                fragment.viewModelFactory
            }
        }
    }
}
