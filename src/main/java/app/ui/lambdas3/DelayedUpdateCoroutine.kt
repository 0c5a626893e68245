/*
 * Runs as the body of a coroutine that QuantityUpdateHandler launches for one QuantityUpdate. It
 * passes DelayedEmitCoroutine(200) to d6.i_2, then hands the result's b an ActionCollector built
 * from every captured value, in constructor order.
 */
package app.ui.lambdas3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cart.QuantityUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds no state beyond its constructor values; the same debouncedCallback holder that stores this
 * coroutine's Job is handed on to the collector.
 */
class DelayedUpdateCoroutine(
    val updateQuantityTrigger: QuantityUpdate,
    val inputValue: State<String>,
    val scope: CoroutineScope,
    val onValueChange: (String) -> Unit,
    val hapticFeedback: String,
    val onImeDone: String,
    val focusManager: () -> Unit,
    val shakeAmount: Animatable<Float, AnimationVector1D>,
    val debouncedCallback: MutableState<Job?>,
    val completion: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val customContent = DelayedEmitCoroutine(200)
        val flow = d6.i_2(customContent)
        flow.b(
            ActionCollector(
                updateQuantityTrigger,
                inputValue,
                scope,
                onValueChange,
                hapticFeedback,
                onImeDone,
                focusManager,
                shakeAmount,
                debouncedCallback,
                completion
            )
        )
    }
}
