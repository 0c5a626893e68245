package lifecycle.compose

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow

/** Collects [flow] and writes every value into [scope]. */
internal suspend fun <T> sendAndWait(
    flow: Flow<T>,
    scope: ProduceStateScope<T>,
) {
    // Suspends until the flow completes; each emission replaces the previous state value.
    flow.collect { scope.value = it }
}
