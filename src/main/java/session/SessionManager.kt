package session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Why the app checks whether it must be updated: a cold start, a return to the foreground or a
 * recheck the force-update screen asks for.
 */
enum class UpdateTrigger { OnAppColdStart, OnAppForeground, OnForceUpdateRecheck }

/**
 * The app session: tells when the update check runs. A new session starts as a cold start.
 */
class SessionManager {
    private val trigger = MutableStateFlow<UpdateTrigger?>(UpdateTrigger.OnAppColdStart)
    val updateTrigger: StateFlow<UpdateTrigger?> = trigger.asStateFlow()

    fun triggerUpdateCheck(updateTrigger: UpdateTrigger) {
        trigger.value = updateTrigger
    }
}
