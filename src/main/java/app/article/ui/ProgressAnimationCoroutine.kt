package app.article.ui

import app.ui.lambdas2.i0_2

/**
 * invoke suspends, so it must be called from a coroutine.
 */
class ProgressAnimationCoroutine(private val state: i0_2) {
    // Animates the list back to its first item.
    suspend fun invoke() {
        val animatable = state.d
        val h = state.h
        animatable.i(f0.i_2(0, 0, 100, animatable, h, null))
    }
}
