/*
 * Unless skipAnimation is set, suspends while animating the given value to 1.0 with a tween built
 * from 1500 and the standard curve.
 */
package digitalwallet2

import app.ui.animation.AnimatedFloat
import app.ui.animation.AnimationSpecs
import app.ui.animation.Easings

class ProgressFadeInCoroutine(
    val skipAnimation: Boolean,
    val animatable: AnimatedFloat
) {
    suspend fun run() {
        if (!skipAnimation) {
            val z = AnimationSpecs.tween(1500, 0, Easings.standardCurve, 2)
            AnimatedFloat.animateTo(animatable, 1.0f, z, null, 12)
        }
    }
}
