/*
 * A suspend block that, when run in a coroutine, calls the target's a() once.
 */
package app.giftcard

import j1.m_2
import kotlinx.coroutines.CoroutineScope

class ClearInputSuspendLambda(private val target: m_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        target.a()
    }
}
