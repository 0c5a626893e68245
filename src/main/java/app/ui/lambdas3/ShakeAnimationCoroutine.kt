/*
 * Shakes a shared Animatable between 5 and -5, then returns it to 0.
 */
package app.ui.lambdas3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class ShakeAnimationCoroutine(
    val shakeAmount: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Three swings to each side, then settle back at rest
        var i = 1
        // i takes 1, 2 and 3, giving six 50 ms moves plus the settle, about 350 ms; each animateTo
        // suspends until done, which keeps the moves in order.
        while (i < 4) {
            shakeAmount.animateTo(5.0f, tween(50))
            shakeAmount.animateTo(-5.0f, tween(50))
            i++
        }
        shakeAmount.animateTo(0.0f, tween(50))
    }
}
