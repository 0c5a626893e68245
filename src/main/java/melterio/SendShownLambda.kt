/*
 * Reports a shown snackbar on the fragment's eventChannel, suspending the same way
 * SendDismissedLambda does.
 */
package melterio

import kotlinx.coroutines.CoroutineScope

public class SendShownLambda(
  private val fragment: MelteRioFragment,
) : suspend (CoroutineScope) -> Unit {

  public override suspend fun invoke(scope: CoroutineScope) {
    this.fragment.eventChannel.send(SnackbarState.SHOWN)
  }
}
