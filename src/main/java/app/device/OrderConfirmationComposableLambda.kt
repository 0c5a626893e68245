/*
 * Builds the order confirmation screen as a composable lambda in two layers. Kind 0 draws the
 * screen for the given order summary with an ActionLambda bound to the fragment and that summary.
 * Any other kind wraps AppTheme around a fresh kind-0 instance that is passed through h_2.n.
 */
package app.device

import app.article.info.ActionLambda
import app.order.OrderSummary
import app.theme.AppTheme
import digital.riag.appsolution.checkout.presentation.orderconfirmation.OrderConfirmationFragment
import h6.h_2
import t0.n_2
import t0.r_2
import shoppinglist.ComposeUtils

class OrderConfirmationComposableLambda(
    private val state: OrderSummary,
    private val fragment: OrderConfirmationFragment,
    private val kind: Int,
) : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, changed: Int) {
        compose(composer, changed)
    }

    private fun compose(composer: n_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when the composer reports nothing has changed
                if ((changed and 0xb) == 2) {
                    // D() is only asked when the changed bits under mask 0xb equal 2, for example
                    // changed 2 or 6 (0110 and 1011 is 0010). If D() returns true, R() runs and
                    // nothing is drawn.
                    val composerImpl = composer as r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                ComposeUtils.orderConfirmationScreen(state, ActionLambda(7, fragment, state), composer, 8)
            }

            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // This branch creates the inner kind-0 lambda each time it runs, with the same
                // state and fragment and the fixed key -1472558056.
                AppTheme.Theme(
                    false,
                    h_2.n(composer, -1472558056, OrderConfirmationComposableLambda(state, fragment, 0)),
                    composer,
                    48,
                    1
                )
            }
        }
    }
}
