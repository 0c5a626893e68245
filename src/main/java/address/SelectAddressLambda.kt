/*
 * Emits SalutationSelected with the chosen option through the view model's events.
 */
package address

import addressconfig.ChooserOption

class SelectAddressLambda(private val viewModel: AddressFormViewModel, private val address: ChooserOption) {
    suspend fun execute() {
        viewModel.mutableEvents.emit(SalutationSelected(address))
    }
}
