/*
 * Suspends while the view model loads form state with a null request.
 */
package address

class SaveAddressContinuation(private val viewModel: AddressFormViewModel) {
    suspend fun execute() = viewModel.loadFormState(null)
}
