/*
 * Runs a coroutine that, on every frame while its scope is active, reads the anchor view's screen
 * position into the host's shared location buffer. It calls onLocationChanged when x or y differs
 * from the previous reading. The class is a hand-written state machine: create makes a fresh
 * instance carrying the scope, invoke starts it, and invokeSuspend resumes at label 1 after each
 * awaited frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import coroutines.Scopes
import coroutines.TaskScope

import foundation.ContextChecks

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import platform.UiKeys

import runtime.FrameClocks

// Polls the anchor view's screen position once per frame and notifies the popup when it moved.
class PopupPositionWatcher(
    val owner: PopupHostView,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?>
{
    /**
     * 0 before the first run and 1 while waiting for a frame; any other value on resume is an
     * illegal state.
     */
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = PopupPositionWatcher(owner, completion as Continuation<Any?>)
        continuation.scope = value
        return continuation
    }

    override fun invoke(immutableScope: Any?, mutableContinuation: Any?): Any? {
        return (create(immutableScope as TaskScope, mutableContinuation as Continuation<*>) as PopupPositionWatcher).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val mutableScope: TaskScope
        var location: IntArray
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                mutableScope = scope as TaskScope
            }
            // Resumed after a frame: runs the same position comparison the loop body does, then
            // continues looping.
            1 -> {
                mutableScope = scope as TaskScope
                result.getOrThrow()
                val watcher = owner
                // The buffer is overwritten in place, so it always holds the last reading, and the
                // first comparison is against whatever the host had stored there before.
                location = watcher.locationBuffer
                val oldX = location[0]
                val oldY = location[1]
                watcher.anchorView.getLocationOnScreen(location)
                val newX = location[0]
                val newY = location[1]
                if (oldX != newX || oldY != newY) {
                    watcher.onLocationChanged()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        while (Scopes.isActive(mutableScope)) {
            val point = FrameCallback.instance
            // Scope and label are saved before awaiting so that a resume continues at label 1 with
            // the same scope.
            scope = mutableScope
            label = 1
            ContextChecks.verify(context[UiKeys.frameKey])
            // COROUTINE_SUSPENDED means the coroutine yields until the next frame; any other
            // result means the frame came at once and the check runs inline.
            if (FrameClocks.clockOf(context).awaitFrame(point, this) === suspended) {
                return suspended
            }
            val watcher = owner
            location = watcher.locationBuffer
            val oldX = location[0]
            val oldY = location[1]
            watcher.anchorView.getLocationOnScreen(location)
            val newX = location[0]
            val newY = location[1]
            if (oldX != newX || oldY != newY) {
                watcher.onLocationChanged()
            }
        }

        // Reached once the scope is no longer active, which ends the loop and completes the
        // coroutine with Unit.
        return Unit
    }
}
