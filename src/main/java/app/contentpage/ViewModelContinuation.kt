/*
 * Extends the library-internal ContinuationImpl for VoucherViewModel.checkAvailability.
 * invokeSuspend saves the resumed result, sets label's top bit and calls checkAvailability again
 * with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contentpage

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ViewModelContinuation(
    private val viewModel: VoucherViewModel,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return viewModel.checkAvailability(this)
    }
}
