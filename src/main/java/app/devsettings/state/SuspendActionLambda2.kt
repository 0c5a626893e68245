/*
 * Coroutine body that calls cc.b_2.a1 with scope and an m1_2 built from state. It suspends until
 * that call finishes and then completes with Unit. invoke builds a fresh instance through create
 * and starts it, so each call has its own label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.devsettings.state

import app.devsettings.state.m1_2
import app.devsettings.state.p1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendActionLambda2(
    val scope: v1.c0_2?,
    val state: p1_2?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                // label moves to 1 before the call, so a later resume lands in the branch that
                // rethrows any failure instead of repeating the call.
                this.label = 1
                val outcome = cc.b_2.a1(scope, m1_2(state, null), this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SuspendActionLambda2(scope, state, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SuspendActionLambda2).invokeSuspend(Result.success(Unit))
    }
}
