// ContinuationImpl and Result.value are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.lambdas5

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds one suspension of owner.suspendFor. On resume, invokeSuspend stores the outcome in result,
 * sets label's sign bit while keeping its lower bits, and calls suspendFor again with 0L and this
 * continuation.
 */
class LongSuspendContinuation(
    @JvmField val owner: LongSuspendOwner,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    @JvmField
    var savedTime: Long = 0L

    /**
     * Raw value of the resumed Result, which may hold a failure.
     */
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return owner.suspendFor(0L, this)
    }
}
