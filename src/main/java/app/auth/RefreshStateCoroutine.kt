package app.auth

import app.callbacks.ActionLambda

class RefreshStateCoroutine(private val viewModel: ComposerImpl) {
    suspend fun run() {
        // Collect suspends until the flow completes, handling every emitted status.
        viewModel.networkStatusFlow.collect(ActionLambda(viewModel, 20))
    }
}
