package app.auth

class RefreshStateCoroutine(private val viewModel: ComposerImpl) {
    suspend fun run() {
        // Collect suspends until the flow completes, handling every emitted status (the network's
        // case of the merged app.callbacks.ActionLambda, kind 20: available or lost).
        viewModel.networkStatusFlow.collect { viewModel.isActive = it as Boolean }
    }
}
