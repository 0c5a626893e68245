package storefinder

import state.ReadyState

class StoreLoadCoroutine(
    private val state: ReadyState
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // Returns the list to its first item, index 0.
        state.scrollToItem(0)
    }
}
