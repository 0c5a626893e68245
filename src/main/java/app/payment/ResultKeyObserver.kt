/*
 * Listens for a result that another screen leaves under result_key in the saved state of the back
 * stack entry from v(). Each value is passed to PaymentMethodObserver, and collection is tied to
 * the view lifecycle with q_2.STARTED.
 */
package app.payment

import androidx.lifecycle.c1_2
import androidx.lifecycle.q_2
import app.cart.CartComposables
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment

class ResultKeyObserver(
    val fragment: PaymentMethodsFragment
) : suspend (vo.i0_2) -> Unit {

    override suspend fun invoke(scope: vo.i0_2) {
        // Result left by the screen that returns to this one
        val backStackEntry = i4.i_2.l(fragment).g.v() as a5.n_2?
        val savedState = if (backStackEntry != null) backStackEntry.E.value as c1_2? else null
        val resultFlow = if (savedState != null) {
            val flows = savedState.d
            var flow = flows["result_key"]
            // On first use, a null entry is stored if the key is absent. A flow is then seeded
            // from the stored value and cached, so later calls reuse it.
            if (flow == null) {
                val values = savedState.a
                if (!values.containsKey("result_key")) {
                    values["result_key"] = null
                }
                flow = yo.i1_2.c(values["result_key"])
                flows["result_key"] = flow
                flows["result_key"] = flow
            }
            yo.d1_2(flow as yo.b1_2)
        } else {
            null
        }
        // Without a back stack entry or saved state, nothing is collected.
        if (resultFlow != null) {
            val lifecycleFlow = i4.i_2.n(resultFlow, fragment.viewLifecycleOwner.lifecycle, q_2.STARTED)
            CartComposables.collectFlow(lifecycleFlow, PaymentMethodObserver(fragment))
        }
    }
}
