package velralix.storeselection

import velralix.VelraLixStore

class StateCallbackInvoker(
    private val action: (String) -> Unit,
    private val state: VelraLixStore,
    private val kind: Int
) : Function0<Unit> {

    // Hands the store's id to the callback
    override fun invoke() {
        // kind is ignored; every invocation passes state.id to the action.
        when (kind) {
            else -> action(state.id)
        }
    }
}
