package app.cart

import kotlinx.coroutines.CoroutineScope

class CartSyncLambda(
    private val viewModel: CartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // Login state is read only once per call. A later login change emits nothing until this
        // runs again.
        val loggedIn = viewModel.accountManager.loginState.value

        if (loggedIn) {
            viewModel.eventFlow.emit(
                SyncRequested
            )
        } else {
            viewModel.eventFlow.emit(
                SyncSkipped
            )
        }
    }
}
