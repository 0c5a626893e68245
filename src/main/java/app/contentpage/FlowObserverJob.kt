package app.contentpage

import kotlinx.coroutines.flow.drop

suspend fun FlowObserverJob(viewModel: VoucherViewModel) {
    val cartState = viewModel.cartManager.cartState
    // Each change of the cart (not the cart it starts with) goes to StateCollector variant 3.
    cartState.drop(1).collect(StateCollector(viewModel, 3))
}
