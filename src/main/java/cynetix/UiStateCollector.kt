package cynetix

import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import app.callbacks.ActionLambda

class UiStateCollector(private val fragment: CyneTixFragment) {
    suspend fun run() {
        // Collecting a shared flow never completes, so this suspends until cancelled.
        fragment.viewModel.value.eventFlow.collect(ActionLambda(fragment, 16))
    }
}
