/*
 * Handles callbacks from the payment methods screen, with the integer it was built with choosing
 * what to do and what type the argument must have. Modes 0 and 2 hand the work to coroutines
 * launched on the fragment's view model, while mode 1 opens the details screen directly.
 */
package app.payment

import androidx.lifecycle.f1_2
import app.auth2.OneTrustUiUtils
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment
import payment.PaymentMethod

class PaymentMethodClickHandler(
    val fragment: PaymentMethodsFragment,
    val analyticsType: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (analyticsType) {
            // Mode 0 casts the value to a PaymentMethod and starts a coroutine that gets only that
            // method's id.
            0 -> {
                val paymentMethod = value as PaymentMethod
                val viewModel = fragment.getViewModel()
                OneTrustUiUtils.launchWithDispatcher(
                    f1_2.f(viewModel), null, 0,
                    ResetPaymentStateCoroutine(viewModel, paymentMethod.id, null), 3
                )
            }
            1 -> {
                val paymentMethod = value as PaymentMethod
                PaymentMethodsFragment.openPaymentMethodDetails(fragment, paymentMethod)
            }
            else -> {
                // Any other mode casts the value to a Boolean: true adds a digital wallet payment,
                // and false sets the loading flag and then removes the wallet payment.
                if (value as Boolean) {
                    val viewModel = fragment.getViewModel()
                    OneTrustUiUtils.launchWithDispatcher(
                        f1_2.f(viewModel), null, 0,
                        AddDigitalWalletPaymentCoroutine(viewModel, null), 3
                    )
                } else {
                    with(fragment.getViewModel()) {
                        isLoading.l(true)
                        OneTrustUiUtils.launchWithDispatcher(
                            f1_2.f(this), null, 0,
                            RemoveDigitalWalletPaymentCoroutine(this, null), 3
                        )
                    }
                }
                // Whichever branch ran, the dialog's pending method is cleared and the wallet
                // dialog is hidden.
                fragment.getViewModel().walletDialogMethod.l(null)
                fragment.getViewModel().showWalletDialog.l(false)
            }
        }
    }
}
