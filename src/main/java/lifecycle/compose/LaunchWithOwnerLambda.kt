/*
 * Starts collecting the flow each time the lifecycle reaches the minimum state and cancels
 * collection when it drops below that state; each run goes through dispatch with the given
 * context.
 */
package lifecycle.compose

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

/** Collects [flow] into [scope] each time [lifecycle] reaches [minActiveState]. */
internal suspend fun <T> launchWithOwner(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    context: CoroutineContext,
    flow: Flow<T>,
    scope: ProduceStateScope<T>,
) {
    lifecycle.repeatOnLifecycle(minActiveState) { dispatch(context, flow, scope) }
}
