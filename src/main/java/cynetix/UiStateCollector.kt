/*
 * Feeds the view model's refresh signals to a CartFlowCollector; run suspends until cancelled,
 * since a SharedFlow never completes.
 */
package cynetix

import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import app.flow.CartFlowCollector

class UiStateCollector(private val fragment: CyneTixFragment) {
    suspend fun run() {
        fragment.viewModel.value.eventFlow.collect(CartFlowCollector(fragment, 16))
    }
}
