/*
 * Collects the view model's networkState into a StateCollector of variant 2.
 */
package app.contentpage

suspend fun LaunchedStateCollector(viewModel: VoucherViewModel) {
    viewModel.networkState.collect(StateCollector(viewModel, 2))
}
