/*
 * Captures the quantity field's input state, scope, callbacks, shake animation and Job holder, and
 * calls QuantityInput.applyInput with them when invoked as a no-argument function.
 */
package app.ui.lambdas3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Shares eight values with QuantityUpdateHandler but captures no completion callback; variant only
 * selects a when branch.
 */
class RetryActionLambda(
    val inputValue: MutableState<String>,
    val scope: CoroutineScope,
    val onValueChange: (String) -> Unit,
    val hapticFeedback: String,
    val onImeDone: String,
    val focusManager: () -> Unit,
    val shakeAmount: Animatable<Float, AnimationVector1D>,
    val debouncedCallback: MutableState<Job?>,
    val variant: Int
) : () -> Unit {
    override fun invoke() {
        // Both branches pass the same arguments to applyInput in the same order, so every variant
        // value gives the same call.
        when (variant) {
            0 -> QuantityInput.applyInput(
                inputValue,
                scope,
                onValueChange,
                hapticFeedback,
                onImeDone,
                focusManager,
                shakeAmount,
                debouncedCallback
            )
            else -> QuantityInput.applyInput(
                inputValue,
                scope,
                onValueChange,
                hapticFeedback,
                onImeDone,
                focusManager,
                shakeAmount,
                debouncedCallback
            )
        }
    }
}
