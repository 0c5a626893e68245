/*
 * Extends the library-internal ContinuationImpl, which the file-level Suppress permits. On
 * resumption, invokeSuspend stores the result, sets label's top bit and passes itself back into
 * service.a.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contentpage

import app.ui.lambdas5.ApiService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ServiceCallContinuation(
    private val service: ApiService,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return service.a(null, this)
    }
}
