/*
 * Collects the view model's events only while the fragment's view lifecycle is at least STARTED
 * and hands each one to OrderEventCollector; collectLatest cancels an unfinished handler when a
 * newer event arrives.
 */
package melterio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

public class ObserveEventsLambda(
  private val fragment: MelteRioFragment,
) : suspend (CoroutineScope) -> Unit {

  public override suspend fun invoke(scope: CoroutineScope) {
    this.fragment.viewModel.events.asSharedFlow().flowWithLifecycle(
        this.fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest(OrderEventCollector(this.fragment))
  }
}
