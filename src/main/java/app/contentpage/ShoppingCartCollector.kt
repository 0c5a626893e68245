package app.contentpage

import common.CartComposables

class ShoppingCartCollector(private val viewModel: VoucherViewModel) {
    
    suspend fun collect() {
        // Suspends for as long as the account state keeps emitting.
        CartComposables.asReadOnly(viewModel.accountManager.state)
            .collect(ViewModelCollector(viewModel, 0))
    }
}
