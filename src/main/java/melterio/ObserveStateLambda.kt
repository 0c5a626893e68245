/*
 * Renders cardState through ViewStateCollector while the view lifecycle is at least STARTED;
 * because cardState is a StateFlow, its current state is delivered again each time collection
 * restarts.
 */
package melterio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

public class ObserveStateLambda(
  private val fragment: MelteRioFragment,
) : suspend (CoroutineScope) -> Unit {

  public override suspend fun invoke(scope: CoroutineScope) {
    this.fragment.viewModel.cardState.flowWithLifecycle(
        this.fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest(ViewStateCollector(this.fragment))
  }
}
