/*
 * Builds the Compose content of the payment methods screen and also acts as one of its callbacks,
 * with arity choosing the role. Any arity other than 0 and 1 wraps the screen in AppTheme, whose
 * content is a new instance with arity 1. Arity 1 collects the view model state and passes it to
 * PaymentMethodsScreen, along with callbacks built from the sibling classes by their codes. Arity
 * 0 is the method-click callback.
 */
package app.payment

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.f1_2
import app.auth2.OneTrustUiUtils
import app.cart.CartComposables
import app.checkout.PaymentMethodsLoading
import app.common.ComposeUtils
import app.theme.AppTheme
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment
import nc.l1_2
import payment.PaymentMethod
import payment.PaymentMethodType

class PaymentMethodsScreenLambda(
    val fragment: PaymentMethodsFragment,
    val composeView: ComposeView,
    val arity: Int
) : Function2<Any?, Any?, Unit> {

    fun content(composer: t0.n_2, changed: Int) {
        when (arity) {
            1 -> {
                // Skips rebuilding when changed masked with 0xb equals 2 and D() on the composer
                // returns true.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val viewModel = fragment.getViewModel()
                // PaymentMethodsLoading is passed as the starting value, before the view model's
                // state supplies one.
                CartComposables.PaymentMethodsScreen(
                    ComposeUtils.collectAsState(viewModel.state, PaymentMethodsLoading, null, composer, 2).value,
                    PaymentMethodsScreenLambda(fragment, composeView, 0),
                    PaymentMethodsActions(fragment, 0),
                    PaymentMethodsActions(fragment, 1),
                    PaymentMethodClickHandler(fragment, 0),
                    NavigationLambda(composeView, 0),
                    NavigationLambda(composeView, 1),
                    PaymentMethodClickHandler(fragment, 1),
                    PaymentMethodClickHandler(fragment, 2),
                    composer, 8
                )
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                AppTheme.Content(
                    false,
                    h6.h_2.n(
                        composer, -390255335,
                        PaymentMethodsScreenLambda(fragment, composeView, 1)
                    ),
                    composer, 48, 1
                )
            }
        }
    }

    /**
     * Arities other than 0 treat the arguments as a composer and an integer changed value and
     * forward both to content.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (arity) {
            0 -> {
                val paymentMethod = first as PaymentMethod?
                val showDialog = second as Boolean
                // A null method with true opens the wallet dialog, and a Payolution method that is
                // not editable opens its details. Any other case selects the method, if one is
                // given, and then calls o() on l1_2.x(composeView).
                if (paymentMethod == null && showDialog) {
                    fragment.getViewModel().showWalletDialog.l(true)
                } else if (paymentMethod != null && paymentMethod.type == PaymentMethodType.PAYOLUTION && !paymentMethod.isEditable) {
                    PaymentMethodsFragment.openPaymentMethodDetails(fragment, paymentMethod)
                } else {
                    if (paymentMethod != null) {
                        val viewModel = fragment.getViewModel()
                        OneTrustUiUtils.launchWithDispatcher(
                            f1_2.f(viewModel), null, 0,
                            SelectPaymentMethodCoroutine(viewModel, paymentMethod, null), 3
                        )
                    }
                    // This line is also reached for a null method with false, so o() runs even
                    // when nothing was selected.
                    l1_2.x(composeView).o()
                }
            }
            else -> content(first as t0.n_2, (second as Number).toInt())
        }
    }
}
