package store.closed

/** Why a store is temporarily closed, with the message the store list shows for it. */
sealed interface TemporaryClosedState {
    val message: String
}

data class TemporaryClosedOpenEnded(override val message: String) : TemporaryClosedState

data class TemporaryClosedWithMessage(override val message: String) : TemporaryClosedState

data class TemporaryClosedUntil(override val message: String) : TemporaryClosedState
