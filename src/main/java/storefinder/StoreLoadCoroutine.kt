/*
 * Suspending function object that scrolls the given list back to its first item.
 */
package storefinder

import androidx.compose.foundation.lazy.LazyListState

class StoreLoadCoroutine(
    private val state: LazyListState
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        state.scrollToItem(0)
    }
}
