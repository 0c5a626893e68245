/*
 * Emits a SetLoadingAction carrying the loading flag on the view model's events when launched.
 */
package melterio

import kotlinx.coroutines.CoroutineScope

class SetLoadingCoroutine(
    val viewModel: MelteRioViewModel,
    val loading: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.emit(SetLoadingAction(loading))
    }
}
