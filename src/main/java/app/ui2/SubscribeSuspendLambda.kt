package app.ui2

import j1.m_2
import vo.b2_2
import vo.i0_2

/**
 * Suspend lambda that registers a [CancelOnErrorLambda] for [model] on the receiving scope's context.
 */
class SubscribeSuspendLambda(
    val model: m_2
) : suspend (i0_2) -> Unit {
    override suspend fun invoke(scope: i0_2) {
        // Throws ClassCastException unless E returns a b2_2 for this context.
        val job = bk.b_2.E(scope.v())
        (job as b2_2).X(CancelOnErrorLambda(model, 0))
    }
}
