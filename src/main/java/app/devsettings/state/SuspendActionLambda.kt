package app.devsettings.state

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Press handler run inside a press gesture scope.
 *
 * Scoped form (mode 0): reports the press start and end on [scope] and waits
 * for the release in between.
 * Click form (mode 1): emits the press, waits for the release, emits the
 * release and then invokes the current click callback; a cancelled gesture
 * emits a cancel and invokes nothing.
 */
class SuspendActionLambda private constructor(
    private val mode: Int,
    private val scope: CoroutineScope?,
    private val interactionSource: MutableInteractionSource,
    private val state: State<Any?>
) {
    /**
     * Click form. onClick is read only after the release, so the callback current at that moment
     * runs even if it changed during the press.
     */
    constructor(
        interactionSource: MutableInteractionSource,
        onClick: State<() -> Unit>
    ) : this(1, null, interactionSource, onClick)

    /**
     * Scoped form. The active press is stored in pressedInteraction so the later release step can
     * find it and end it.
     */
    constructor(
        scope: CoroutineScope,
        pressedInteraction: MutableState<PressInteraction.Press?>,
        interactionSource: MutableInteractionSource
    ) : this(0, scope, interactionSource, pressedInteraction)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(pressScope: PressGestureScopeImpl, offset: Offset) {
        when (mode) {
            0 -> {
                val pressedInteraction = state as MutableState<PressInteraction.Press?>
                scope!!.launch {
                    val press = PressInteraction.Press(offset)
                    interactionSource.emit(press)
                    pressedInteraction.value = press
                }
                // Suspends until the pointer is lifted (true) or the gesture is cancelled (false).
                val success = pressScope.tryAwaitRelease()
                scope.launch {
                    // When no press is stored, nothing is emitted. Clearing after the emit ensures
                    // a stored press is ended only once.
                    pressedInteraction.value?.let { press ->
                        interactionSource.emit(
                            if (success) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                        )
                        pressedInteraction.value = null
                    }
                }
            }
            else -> {
                // The press is emitted before waiting, so it stays visible for the whole hold.
                val press = PressInteraction.Press(offset)
                interactionSource.emit(press)
                val success = pressScope.tryAwaitRelease()
                if (success) {
                    interactionSource.emit(PressInteraction.Release(press))
                    (state.value as () -> Unit).invoke()
                } else {
                    interactionSource.emit(PressInteraction.Cancel(press))
                }
            }
        }
    }
}
