package app.ui2

import app.content.Module
import kotlinx.coroutines.CoroutineScope
import t0.a3_2

/**
 * Copies the module's selected index into both states when the current one differs from it.
 */
class SyncStateLambda(
    val module: Module,
    val currentState: t0.h1_2,
    val targetState: t0.h1_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = (currentState as a3_2).g()
        val selectedIndex = module.selectedIndex
        // targetState is set before currentState, and both take selectedIndex, so once they match,
        // later runs change nothing.
        if (current != selectedIndex) {
            (targetState as a3_2).h(selectedIndex)
            (currentState as a3_2).h(module.selectedIndex)
        }
    }
}
