package app.ui.lambdas3

import app.ui.state.EmptyState
import app.ui.utils.stateHolderOf

/**
 * Shared constant `() -> Any?` lambdas; [kind] selects what [invoke] returns.
 */
class ConstantProviderLambda(val kind: Int) : () -> Any? {
    /**
     * Any kind outside 0..4 falls back to Unit, so every Int is accepted.
     */
    override fun invoke(): Any? = when (kind) {
        K_EMPTY -> Unit
        K_UNIT -> Unit
        // stateHolderOf is called on every invoke; no result is cached here.
        K_DEFAULT_STATE -> stateHolderOf(false, EmptyState)
        K_BOOL_STATE -> stateHolderOf(false, EmptyState)
        K_NULL_UNIT -> Unit
        else -> Unit
    }

    /**
     * Kinds 0, 1 and 4 yield the same value, as do kinds 2 and 3.
     */
    companion object {
        private const val K_EMPTY = 0
        private const val K_UNIT = 1
        private const val K_DEFAULT_STATE = 2
        private const val K_BOOL_STATE = 3
        private const val K_NULL_UNIT = 4

        /** Returns [Unit]. */
        val EmptyLambda = ConstantProviderLambda(K_EMPTY)

        /** Returns [Unit]. */
        val UnitLambda = ConstantProviderLambda(K_UNIT)

        /** Returns a new state holder initialised to `false`. */
        val DefaultStateLambda = ConstantProviderLambda(K_DEFAULT_STATE)

        /** Returns a new state holder initialised to `false`. */
        val BooleanStateLambda = ConstantProviderLambda(K_BOOL_STATE)

        /** Returns [Unit]. */
        val UnitFallbackLambda = ConstantProviderLambda(K_NULL_UNIT)
    }
}
