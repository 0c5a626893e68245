/*
 * Turns each QuantityUpdate into a launched coroutine: invoke starts DelayedUpdateCoroutine in
 * scope and stores the returned Job in debouncedCallback. The input state, callbacks, shake
 * animation and that same holder are passed down, so caller and coroutine share them.
 */
package app.ui.lambdas3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import cart.QuantityUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QuantityUpdateHandler(
    val scope: CoroutineScope,
    val inputValue: MutableState<String>,
    val onValueChange: (String) -> Unit,
    val hapticFeedback: String,
    val onImeDone: String,
    val focusManager: () -> Unit,
    val shakeAmount: Animatable<Float, AnimationVector1D>,
    val debouncedCallback: MutableState<Job?>,
    val completion: () -> Unit
) : (QuantityUpdate) -> Unit {
    override fun invoke(quantityUpdate: QuantityUpdate) {
        // Each call replaces the held Job with the one just launched; inputValue is handed on
        // where only a read-only State is expected.
        debouncedCallback.value = scope.launch(
            block = DelayedUpdateCoroutine(
                quantityUpdate,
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
