/*
 * Builds form data from a stored Address, sets LoadingAddress, then replaces it with the form
 * state the view model loads.
 */
package address

import addressconfig.AddressRequest as AddressFormData
import addresses.Address

class LoadCheckoutLambda(private val repository: Address, private val viewModel: AddressFormViewModel) {

    suspend fun execute() {
        val state = viewModel.mutableState

        // A null city becomes an empty string, while the other fields are copied as they are.
        val address = AddressFormData(
            coordinates = repository.coordinates,
            street = repository.street,
            houseNumber = repository.houseNumber,
            city = repository.city ?: "",
            postalCode = repository.postalCode
        )

        state.value = LoadingAddress(address)
        state.value = viewModel.loadFormState(address)
    }
}
