/*
 * Turns a pointer input block into tap-and-press detection. Each call builds a scoped press
 * handler that reports presses through the interaction source, a tap callback, and a press scope
 * wrapping the pointer scope. It then runs awaitTapOrPress inside a child coroutine scope.
 */
package app.devsettings.state

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Pointer input block that detects taps and presses: presses are reported
 * through [interactionSource], taps go to the current [onTap] callback.
 */
class ObserveSuspendLambda(
    private val scope: CoroutineScope,
    private val pressedInteraction: MutableState<PressInteraction.Press?>,
    private val interactionSource: MutableInteractionSource,
    private val onTap: State<(Offset) -> Unit>
) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        val onPress = SuspendActionLambda(scope, pressedInteraction, interactionSource)
        // onTap.value is read when a tap happens, not when the block starts, so a callback
        // replaced during the gesture is still the one called.
        val onTapped: (Offset) -> Unit = { onTap.value.invoke(it) }
        val pressScope = PressGestureScopeImpl(pointerScope)
        coroutineScope {
            awaitTapOrPress(pointerScope, onPress, onTapped, pressScope)
        }
    }
}
