package app.contentpage

import app.ui.lambdas5.CartFlow
import ca.CartComposables

suspend fun FlowObserverJob(viewModel: VoucherViewModel) {
    val cartState = viewModel.cartManager.cartState
    // Wraps cartState as a flow and hands it to StateCollector variant 3.
    CartComposables.toFlow(CartFlow(cartState, 9)).b(StateCollector(viewModel, 3))
}
