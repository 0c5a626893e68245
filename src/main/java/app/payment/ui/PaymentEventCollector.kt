/*
 * Collects the view model's eventChannel, passing each event to ActionLambda built with this
 * fragment and 6.
 */
package app.payment.ui

import app.callbacks.ActionLambda
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment

suspend fun PaymentAndOrderFragment.PaymentEventCollector() {
    viewModel.eventChannel.collect(ActionLambda(this, 6))
}
