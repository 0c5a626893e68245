package closure

/** What the store details say about a temporary closure: its kind with its note, or nothing. */
sealed interface ClosureStatus

data class Closed(val message: String) : ClosureStatus

data class Holiday(val message: String) : ClosureStatus

data class Notice(val message: String) : ClosureStatus

data object NotClosed : ClosureStatus
