/*
 * Suspending callback that writes speed into the shared MutableFloatState without suspending, so
 * readers of that state see the new value.
 */
package app.ui2

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

class UpdateProgressLambda(
    val speed: Float,
    val state: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.floatValue = speed
    }
}
