package velralix.storeselection

import velralix.VelraLixStoresModel

import app.flow.SuccessState

class StoreSelectionPredicates(private val kind: Int) : Function1<Any, Any?> {

    /**
     * Kind 0 throws ClassCastException unless given a SuccessState holding a
     * VelraLixStoresModel; kind 1 yields null, others Unit.
     */
    override fun invoke(it: Any): Any? = when (kind) {
        // Whether a store has been picked temporarily
        0 -> {
            ((it as SuccessState<*, *>).data as VelraLixStoresModel).temporarySelectedStoreId != null
        }

        1 -> {
            null
        }

        else -> {
            Unit
        }
    }

    companion object {
        val SELECTED_CHECK = StoreSelectionPredicates(0)
        val EMPTY = StoreSelectionPredicates(1)
    }
}
