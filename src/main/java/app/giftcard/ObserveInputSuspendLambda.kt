/*
 * A suspend block that registers a handler on the running coroutine's job, passing the target to
 * CancelOnErrorLambda with kind 1.
 */
package app.giftcard

import app.ui2.CancelOnErrorLambda
import j1.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

class ObserveInputSuspendLambda(private val target: m_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Runs the handler once the surrounding job completes
        coroutineScope.coroutineContext.job.invokeOnCompletion(CancelOnErrorLambda(target, 1))
    }
}
