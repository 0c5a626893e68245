/*
 * Suspending block that emits a RefreshContent checkout event with a null argument to the shared
 * ActionsHolder.events.
 */
package app.styles

import checkout.ActionsHolder
import checkout.CheckoutEvent
import kotlinx.coroutines.CoroutineScope

class LoadDataCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        ActionsHolder.events.emit(CheckoutEvent.RefreshContent(null))
    }
}
