/*
 * Feeds the view model's observed shopping-list stream to a StateDispatcher that holds the page
 * and the view model.
 */
package app.contentpage

import app.checkout.dispatch.StateDispatcher
import app.content.ContentPage

suspend fun CollectDataJob(source: ContentPage, viewModel: VoucherViewModel) {
    val items = viewModel.shoppingListRepo.observe()
    items.b(StateDispatcher(8, source, viewModel))
}
