/*
 * Holds the suspended state of VoucherViewModel.processItems. On resume it stores the result, sets
 * the sign bit of label and calls processItems again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contentpage

import app.content.ContentPage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumableCall (
    private val host: VoucherViewModel,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    lateinit var savedState: VoucherViewModel
    lateinit var savedItem: ContentPage
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(param: Result<Any?>): Any? {
        result = param
        label = label or Integer.MIN_VALUE

        return VoucherViewModel.processItems(null, host, this)
    }
}
