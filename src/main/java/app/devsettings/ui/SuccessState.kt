package app.devsettings.ui

/** Success state for the dev-settings screen, carrying all data that has been loaded. */
data class Success(
    val purchaseCount: Int,
    val lastActionId: String?,
    val dialogDate: Long,
    val lastPurchaseDate: Long,
    val mockedDigitalWallet: Map<String, Boolean> = emptyMap(),
    val mockedOrderHistory: Map<String, Boolean> = emptyMap(),
    val isForceUpdateEnabled: Boolean = false,
) : DevSettingsState()
