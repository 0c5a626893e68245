package session

import app.config.ConfigRepository
import devsettings.DevSettingsRepository
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import result.Success

/**
 * Why the app checks whether it must be updated: a cold start, a return to the foreground or a
 * recheck the force-update screen asks for.
 */
enum class UpdateTrigger { OnAppColdStart, OnAppForeground, OnForceUpdateRecheck }

/**
 * The app session: tells when the update check runs. A new session starts as a cold start.
 */
class SessionManager(
    private val configRepository: Provider<ConfigRepository>,
    private val developerSettingsRepo: DevSettingsRepository,
    private val versionCode: Long,
) {
    private val trigger = MutableStateFlow<UpdateTrigger?>(UpdateTrigger.OnAppColdStart)
    val updateTrigger: StateFlow<UpdateTrigger?> = trigger.asStateFlow()

    private var started = false

    fun triggerUpdateCheck(updateTrigger: UpdateTrigger) {
        trigger.value = updateTrigger
    }

    /**
     * The app's start (the session's first) or its return to the foreground: the update is forced
     * when the developer settings' switch is on or the config's minimum Android version is above
     * the app's version code; a config that fails to load forces nothing.
     */
    suspend fun onAppStarted() {
        val coldStart = !started
        started = true
        val forced = developerSettingsRepo.sharedPrefs.sharedPrefs.getBoolean("forceUpdateEnabled", false) ||
            (configRepository.get().fetchConfig(null) as? Success)?.value?.forceUpdate?.minVersionAndroid?.let { it > versionCode } == true
        triggerUpdateCheck(
            when {
                forced -> UpdateTrigger.OnForceUpdateRecheck
                coldStart -> UpdateTrigger.OnAppColdStart
                else -> UpdateTrigger.OnAppForeground
            }
        )
    }
}
