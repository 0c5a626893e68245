/*
 * Backs the developer-settings screen by reading the app-rating preferences, the mock-API flags
 * and the force-update flag into one Success state on creation; its methods then write each change
 * to storage and mirror it into that state. The state starts as LoadingState, and init replaces it
 * before the constructor returns, so any later collector sees Success.
 */
package app.devsettings.ui

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import app.billa.Environments
import app.prefs.PrefsBackedStore
import app.prefs.PrefsSource
import devsettings.DevSettingsRepository
import devsettings.DeveloperSettingsState
import kotlinx.coroutines.flow.MutableStateFlow

class DevSettingsViewModel(
    val appRatingRepo: PrefsSource,
    val devSettingsRepo: DevSettingsRepository,
) : ViewModel() {
    val state: MutableStateFlow<DevSettingsState> = MutableStateFlow(LoadingState.instance)
    /**
     * This is the same flow object as state, not a copy, so a write through either name reaches
     * collectors of both.
     */
    val uiState: MutableStateFlow<DevSettingsState> = state
    val environments = Environments.instance

    init {
        // The cast requires appRatingRepo to be a PrefsBackedStore and throws ClassCastException
        // otherwise; clearRatingPreferences makes the same cast.
        val ratingPrefs = (appRatingRepo as PrefsBackedStore).prefs
        // Missing keys fall back to 0, null or 0L, the same values clearRatingPreferences puts
        // into the state after wiping the file.
        val purchaseCount = ratingPrefs.sharedPrefs.getInt("orderCount", 0)
        val clickedButtonId = ratingPrefs.sharedPrefs.getString("clickedButtonId", null)
        val dialogRequestDate = ratingPrefs.sharedPrefs.getLong("btnClickedDate", 0L)
        val lastPurchaseDate = ratingPrefs.sharedPrefs.getLong("lastPurchaseDate", 0L)
        val mockedDigitalWallet = devSettingsRepo.getMockDataFlags()
        val mockSettings = devSettingsRepo.sharedPrefs.sharedPrefsMockApi
        // Each of the six order-history keys is read separately with a default of false, so the
        // map holds all six keys even when none was ever stored.
        val mockedOrderHistory = mapOf(
            "orderHistoryApiMock" to mockSettings.getBoolean("orderHistoryApiMock", false),
            "orderDetailsApiMockConfirmed" to mockSettings.getBoolean("orderDetailsApiMockConfirmed", false),
            "orderDetailsApiMockPickingStarted" to mockSettings.getBoolean("orderDetailsApiMockPickingStarted", false),
            "orderDetailsApiMockCancelled" to mockSettings.getBoolean("orderDetailsApiMockCancelled", false),
            "orderDetailsApiMockDelivered" to mockSettings.getBoolean("orderDetailsApiMockDelivered", false),
            "orderDetailsApiMockCollected" to mockSettings.getBoolean("orderDetailsApiMockCollected", false),
        )
        val isForceUpdateEnabled = devSettingsRepo.sharedPrefs.sharedPrefs.getBoolean(
            "forceUpdateEnabled",
            false
        )

        uiState.value = (
            Success(
                purchaseCount, clickedButtonId, dialogRequestDate, lastPurchaseDate,
                mockedDigitalWallet, mockedOrderHistory, isForceUpdateEnabled,
            )
        )
    }

    /** Clears all app-rating preferences and resets the screen state. */
    fun clearRatingPreferences() {
        (appRatingRepo as PrefsBackedStore).prefs.sharedPrefs.edit().clear().apply()
        // Resets only the rating fields. The mock maps and the force-update flag keep their
        // current values.
        state.value = (state.value as? Success)?.copy(purchaseCount = 0, lastActionId = null, dialogDate = 0L, lastPurchaseDate = 0L)
            ?: Success(0, null, 0L, 0L)
    }

    /** Persists both mock maps and puts them into the screen state. */
    fun updateMocks(orderHistory: Map<String, Boolean>, digitalWallet: Map<String, Boolean>) {
        // Both groups are stored as one merged map; for a key present in both, the digitalWallet
        // value wins because it is on the right of the plus.
        devSettingsRepo.setMockDataFlags(orderHistory + digitalWallet)
        // If the state is not Success, the flags are still persisted but the screen state is left
        // unchanged.
        state.value = (
            (state.value as? Success)
                ?.copy(mockedDigitalWallet = digitalWallet, mockedOrderHistory = orderHistory)
                ?: state.value
        )
    }

    /** Sets [key] to [flag] and every other key of [mockedData] to false. */
    fun filterMockedData(key: String, mockedData: Map<String, Boolean>, flag: Boolean): Map<String, Boolean> =
        mockedData.map { (k, v) ->
            if (k == key) {
                (k to flag)
            } else {
                (k to false)
            }
        }.toMap()

    /** Stores the force-update flag and updates the screen state. */
    fun setForceUpdateEnabled(enabled: Boolean) {
        // commit = true writes synchronously, so the flag is stored before the state update below
        // runs.
        devSettingsRepo.sharedPrefs.sharedPrefs.edit(commit = true) { putBoolean("forceUpdateEnabled", enabled) }
        state.value = (
            (state.value as? Success)?.copy(isForceUpdateEnabled = enabled)
                ?: state.value
        )
    }

    /** Stores the API mode with its custom URL and feature environment; the app's base URL follows them. */
    fun saveSettings(apiMode: DeveloperSettingsState, customUrl: String, featureEnvironment: String) {
        // The API mode goes through the repository, while the custom URL and feature environment
        // go straight into the same preferences with a synchronous commit; the screen state is not
        // touched.
        devSettingsRepo.setApiMode(apiMode)
        devSettingsRepo.sharedPrefs.sharedPrefs.edit(commit = true) {
            putString("KEY_CUSTOM_URL", customUrl)
            putString("KEY_FEATURE_ENVIRONMENT", featureEnvironment)
        }
    }
}
