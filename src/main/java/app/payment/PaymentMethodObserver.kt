/*
 * Reacts to a payment method delivered as a result. A null value is ignored, and a non-null one
 * goes to a coroutine launched on the fragment's view model.
 */
package app.payment

import androidx.lifecycle.f1_2
import app.auth2.OneTrustUiUtils
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment
import payment.PaymentMethod

class PaymentMethodObserver(
    val fragment: PaymentMethodsFragment
) : suspend (PaymentMethod?) -> Unit {

    override suspend fun invoke(value: PaymentMethod?) {
        if (value != null) {
            val viewModel = fragment.getViewModel()
            OneTrustUiUtils.launchWithDispatcher(
                f1_2.f(viewModel), null, 0,
                HandlePaymentMethodResultCoroutine(viewModel, value, null), 3
            )
        }
    }
}
