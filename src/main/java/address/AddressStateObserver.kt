/*
 * Feeds the view model's state through b into a state-mode AddressFlowCollector.
 */
package address

suspend fun AddAddressFragment.observeAddressState() {
    viewModel.state.b(AddressFlowCollector(this, 0))
}
