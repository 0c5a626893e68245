package app.devsettings.ui

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import app.billa.Environments
import app.prefs.PrefsBackedStore
import app.prefs.PrefsSource
import devsettings.DevSettingsRepository
import yo.i1_2
import yo.w1_2

internal class DevSettingsViewModel(
    val appRatingRepo: PrefsSource,
    val devSettingsRepo: DevSettingsRepository,
) : ViewModel() {
    val state: w1_2<DevSettingsState> = i1_2.c(LoadingState)
    /**
     * Same object as state, so an update through either is seen by both.
     */
    val uiState: w1_2<DevSettingsState> = state
    val environments = Environments

    init {
        // Throws during construction unless appRatingRepo is a PrefsBackedStore.
        val ratingPrefs = (appRatingRepo as PrefsBackedStore).prefs
        // Missing keys read as 0, null or false, so a first launch still yields a Success.
        val purchaseCount = ratingPrefs.preferences.getInt("orderCount", 0)
        val clickedButtonId = ratingPrefs.preferences.getString("clickedButtonId", null)
        val dialogRequestDate = ratingPrefs.preferences.getLong("btnClickedDate", 0L)
        val lastPurchaseDate = ratingPrefs.preferences.getLong("lastPurchaseDate", 0L)
        val mockedDigitalWallet = devSettingsRepo.getMockDataFlags()
        val mockSettings = devSettingsRepo.sharedPrefs.mockApiSettings
        // The deep-link mapping in MockDataSelector matches these exact key names; renaming one
        // makes it fall back to the order-history root.
        val mockedOrderHistory = mapOf(
            "orderHistoryApiMock" to mockSettings.getBoolean("orderHistoryApiMock", false),
            "orderDetailsApiMockConfirmed" to mockSettings.getBoolean("orderDetailsApiMockConfirmed", false),
            "orderDetailsApiMockPickingStarted" to mockSettings.getBoolean("orderDetailsApiMockPickingStarted", false),
            "orderDetailsApiMockCancelled" to mockSettings.getBoolean("orderDetailsApiMockCancelled", false),
            "orderDetailsApiMockDelivered" to mockSettings.getBoolean("orderDetailsApiMockDelivered", false),
            "orderDetailsApiMockCollected" to mockSettings.getBoolean("orderDetailsApiMockCollected", false),
        )
        val isForceUpdateEnabled = devSettingsRepo.sharedPrefs.settings.getBoolean(
            "forceUpdateEnabled",
            false
        )

        // Replaces the initial LoadingState before the constructor returns.
        uiState.l(
            Success(
                purchaseCount, clickedButtonId, dialogRequestDate, lastPurchaseDate,
                mockedDigitalWallet, mockedOrderHistory, isForceUpdateEnabled,
            )
        )
    }

    /** Clears all app-rating preferences and resets the screen state. */
    fun clearRatingPreferences() {
        (appRatingRepo as PrefsBackedStore).prefs.preferences.edit().clear().apply()
        // Resets only the rating fields. The mock maps and the force-update flag drop to their
        // defaults, not their stored values.
        state.l(Success(0, null, 0L, 0L))
    }

    /** Persists [orderHistory] and puts both mock maps into the screen state. */
    fun updateMocks(orderHistory: Map<String, Boolean>, digitalWallet: Map<String, Boolean>) {
        // Only the order-history map is persisted; digitalWallet changes only the screen state.
        devSettingsRepo.setMockDataFlags(orderHistory)
        // Copies only when the state is already Success; any other state is re-emitted unchanged.
        state.l(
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
        // commit = true writes synchronously, so the value is stored before the state updates.
        devSettingsRepo.sharedPrefs.settings.edit(commit = true) { putBoolean("forceUpdateEnabled", enabled) }
        state.l(
            (state.value as? Success)?.copy(isForceUpdateEnabled = enabled)
                ?: state.value
        )
    }
}
