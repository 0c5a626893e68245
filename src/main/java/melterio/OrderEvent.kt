package melterio

/** One-off events of the plastic-card screen, sent on MelteRioViewModel.events. */
sealed class OrderEvent

/** Enables the submit button when [loading] is true (the form is complete). */
data class SetLoadingAction(val loading: Boolean) : OrderEvent()

/** The card was ordered: the screen tells it in a snackbar. */
object OrderCompleted : OrderEvent()

/** The snackbar's life, sent on MelteRioFragment.eventChannel. */
enum class SnackbarState { SHOWN, DISMISSED }
