package address.search

import app.callbacks.q1_2
import app.callbacks.r2_2
import j1.m_2
import kotlinx.coroutines.delay

/** Waits 100 ms, then calls [target] and, when present, [controller]. */
internal suspend fun delayedCallback(target: m_2, controller: r2_2?) {
    // Cancellation during the delay skips both calls.
    delay(100L)
    target.a()
    if (controller != null) {
        (controller as q1_2).a()
    }
}
