/*
 * Forces a customer refresh and suspends for its outcome. Only when that outcome is Success does
 * it send Unit on the side-effect channel; any other settled state sends nothing.
 */
package app.auth

import app.flow.Channels
import app.flow.Success
import kotlinx.coroutines.flow.first

class ConsentSyncCoroutine(private val viewModel: ComposerImpl) {
    suspend fun run() {
        viewModel.customerRepository.refreshCustomer(true)
        val flow = viewModel.customerRepository.readOnlyStateFlow
        // Waits for the first state that is no longer loading.
        val result = flow.first { state -> StateCheckCoroutine(state).run() }
        if (result is Success) {
            Channels.sideEffectChannel.emit(Unit)
        }
    }
}
