/*
 * Reads the login flag once and emits a navigation event: NavigateMain when the user is logged in,
 * NavigateLogin otherwise.
 */
package app.cart

import kotlinx.coroutines.CoroutineScope

class CartSyncLambda(
    private val viewModel: CartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // The value is a snapshot, so a later login change does not emit again.
        val loggedIn = viewModel.accountManager.loggedIn.value

        if (loggedIn) {
            viewModel.events.emit(
                NavigateMain
            )
        } else {
            viewModel.events.emit(
                NavigateLogin
            )
        }
    }
}
