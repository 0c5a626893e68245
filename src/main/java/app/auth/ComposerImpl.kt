package app.auth

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The web view screen's view model (WebViewFragment), written from its callers: [stateFlow] is the
 * token the page waits for before SavedStateLambda loads its URL; null: nothing to wait for, the
 * page loads at once. The login-aware setup that would set it (checkout.dispatch.StateDispatcher)
 * is not in this build.
 */
class ComposerImpl : ViewModel() {
    val stateFlow = MutableStateFlow<String?>(null)
}
