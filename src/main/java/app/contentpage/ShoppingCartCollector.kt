package app.contentpage

import kotlinx.coroutines.flow.drop

class ShoppingCartCollector(private val viewModel: VoucherViewModel) {
    
    suspend fun collect() {
        // Suspends for as long as the account state keeps emitting.
        // Only changes of the login state reload; the state it starts with does not.
        viewModel.accountManager.loggedIn.drop(1)
            .collect(StateCollector(viewModel, 0))
    }
}
