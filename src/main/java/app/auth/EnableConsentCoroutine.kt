/*
 * Calls refreshCustomer(true) and returns without observing the repository state.
 */
package app.auth

class EnableConsentCoroutine(private val viewModel: ComposerImpl) {
    suspend fun run() {
        viewModel.customerRepository.refreshCustomer(true)
    }
}
