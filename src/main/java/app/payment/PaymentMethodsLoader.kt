/*
 * Posts an ActionLambda built with code 7 onto the view model's event stream through b when it
 * runs in a coroutine scope.
 */
package app.payment

import app.callbacks.ActionLambda
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment

class PaymentMethodsLoader(
    val fragment: PaymentMethodsFragment
) : suspend (vo.i0_2) -> Unit {

    override suspend fun invoke(scope: vo.i0_2) {
        val viewModel = fragment.getViewModel()
        viewModel.eventHandler.events.b(ActionLambda(fragment, 7))
    }
}
