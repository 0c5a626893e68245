package lifecycle.compose

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** Collects [flow] into [scope], switching to [context] unless it is empty. */
internal suspend fun <T> dispatch(
    context: CoroutineContext,
    flow: Flow<T>,
    scope: ProduceStateScope<T>,
) {
    // An empty context needs no switch, so the flow is collected directly in the caller's context
    // and withContext is skipped.
    when (context) {
        EmptyCoroutineContext -> flow.collect { scope.value = it }
        else -> withContext(context) { sendAndWait(flow, scope) }
    }
}
