/*
 * Supplies three no-argument actions for the payment methods screen, chosen by an integer code.
 */
package app.payment

import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment

class PaymentMethodsActions(
    val fragment: PaymentMethodsFragment,
    val clickKind: Int
) : Function0<Any> {

    /**
     * Code 0 reloads the view model and code 1 calls d() on the activity's dispatcher if there is
     * an activity; both return Unit, while other codes return the view model factory.
     */
    override fun invoke(): Any {
        when (clickKind) {
            0 -> fragment.getViewModel().reload()
            1 -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity.onBackPressedDispatcher.d()
                }
            }
            else -> return fragment.viewModelFactory
        }
        return Unit
    }
}
