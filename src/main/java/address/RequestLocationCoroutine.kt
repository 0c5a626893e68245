/*
 * Sends FocusEvent through the view model's mutableEvents, suspending until emit returns.
 */
package address

suspend fun emitFocusEvent(viewModel: AddAddressViewModel) {
    viewModel.mutableEvents.emit(FocusEvent)
}
