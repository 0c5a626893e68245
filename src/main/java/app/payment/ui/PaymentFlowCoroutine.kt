/*
 * Sets orderCreated on the web view client from the PAYMENT_FLOW_2 feature flag, cast to a
 * nullable Boolean.
 */
package app.payment.ui

import dordatia.FlowType
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment

suspend fun PaymentAndOrderFragment.PaymentFlowCoroutine() {
    webViewClient.orderCreated =
        viewModel.featureFlagRepo.isEnabled(FlowType.PAYMENT_FLOW_2) as Boolean?
}
