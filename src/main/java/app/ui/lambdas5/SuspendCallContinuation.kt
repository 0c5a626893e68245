// ContinuationImpl and Result.value are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.lambdas5

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds one suspension of owner.execute; caller, savedArgument and result stay on this object
 * between suspension and resume.
 */
class SuspendCallContinuation(
    @JvmField val owner: CartCustomer,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    @JvmField
    var caller: CartCustomer? = null

    @JvmField
    var savedArgument: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Stores the resumed outcome, sets label's sign bit while keeping its lower bits, and
     * re-enters execute with null as its first argument.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return owner.execute(null, this)
    }
}
