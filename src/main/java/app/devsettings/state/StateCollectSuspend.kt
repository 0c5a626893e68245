package app.devsettings.state

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.checkout.dispatch.Session
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs two jobs side by side on [pointerScope], both started undispatched:
 * 1. [LaunchedStateJob] for [effect]
 * 2. Tap detection with a [DetailFragment] callback for [session]
 *
 * @param pointerScope Pointer input scope both jobs work on
 * @param effect ScreenEffect handed to the first job
 * @param session Session handed to the tap callback
 */
suspend fun stateCollectSuspend(pointerScope: PointerInputScope, effect: ScreenEffect, session: Session) {
    // Returns only after both jobs finish. A failure in one cancels the other.
    coroutineScope {
        // UNDISPATCHED runs each job up to its first suspension before the next launch, so the
        // state job starts before tap detection.
        launch(start = CoroutineStart.UNDISPATCHED, block = LaunchedStateJob(pointerScope, effect))

        launch(start = CoroutineStart.UNDISPATCHED) {
            pointerScope.detectTapGestures(onTap = DetailFragment(session, 1))
        }
    }
}
