package storefinderdomain

import closure.Closed
import closure.ClosureStatus
import closure.Holiday
import closure.NotClosed
import closure.Notice
import store.Store
import store.closed.TemporaryClosedOpenEnded
import store.closed.TemporaryClosedUntil
import store.closed.TemporaryClosedWithMessage

/**
 * The closure note the store details show: an open-ended closure is closed, a closure with its own
 * message is a holiday, a closure until a date is only a notice (the store counts as open).
 */
class TemporaryClosedStoreUseCase {
    fun execute(store: Store): ClosureStatus = when (val state = store.tempClosedState) {
        is TemporaryClosedOpenEnded -> Closed(state.message)
        is TemporaryClosedWithMessage -> Holiday(state.message)
        is TemporaryClosedUntil -> Notice(state.message)
        null -> NotClosed
    }
}
