/*
 * Suspends until the view model's loadConfiguration returns, yielding its result.
 */
package address

class DelegatingContinuation(private val viewModel: AddressFormViewModel) {
    suspend fun execute() = viewModel.loadConfiguration()
}
