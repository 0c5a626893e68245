package app.ui.lambdas3

import vo.r0_2
import yo.i_2

// Waits delayMillis, then emits Unit to the collector, over and over without end.
class DelayedEmitCoroutine(
    private val delayMillis: Long,
) : suspend (i_2<Any?>) -> Unit {
    override suspend fun invoke(collector: i_2<Any?>) {
        while (true) {
            // The wait comes before each emit, so the first Unit arrives only after delayMillis.
            r0_2.a(delayMillis)
            // The loop never returns normally; only an exception from the wait or the collector
            // leaves it.
            collector.a(Unit)
        }
    }
}
