package devsettings

import androidx.core.content.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * DevSettingsRepository is managing access to SharedPreferences.
 */
class DevSettingsRepository(
    val sharedPrefs: DevSettingsPrefs
) {

    // API mode

    fun getApiMode(): DeveloperSettingsState {
        // A missing value and any unrecognised string both resolve to Prod.
        val apiModeStr: String? = sharedPrefs.sharedPrefs.getString("KEY_API_MODE", null)
        return when (apiModeStr) {
            "custom" -> DeveloperSettingsState.Custom
            "dev" -> DeveloperSettingsState.Dev
            "preview" -> DeveloperSettingsState.Preview
            "prod" -> DeveloperSettingsState.Prod
            "featureEnv" -> DeveloperSettingsState.FeatureEnv
            null -> DeveloperSettingsState.Prod
            else -> {
                Timber.w("Unexpected api mode $apiModeStr received from shared preferences, falling back to default")
                DeveloperSettingsState.Prod
            }
        }
    }

    fun setApiMode(apiMode: DeveloperSettingsState) {
        // commit = true writes synchronously, so the new mode is on disk before this returns.
        sharedPrefs.sharedPrefs
            .edit(commit = true) {
                putString("KEY_API_MODE", apiMode.tag)
            }
    }

    // Mock API settings

    fun setMockDataFlags(isMockData: Map<String, Boolean>) {
        // Only keys present in the map are written; flags absent from it keep their stored values.
        sharedPrefs.sharedPrefsMockApi
            .edit(commit = true) {
                for ((name, enabled) in isMockData) {
                    putBoolean(name, enabled)
                }
            }
    }

    /**
     * Returns exactly these five flags in this fixed order, each false until set; other stored
     * keys are never returned.
     */
    fun getMockDataFlags(): LinkedHashMap<String, Boolean> {
        val map = LinkedHashMap<String, Boolean>()
        with(sharedPrefs.sharedPrefsMockApi) {
            map["digitalWalletApiMockFullInfo"] = getBoolean("digitalWalletApiMockFullInfo", false)
            map["digitalWalletApiMockNoGiftCards"] = getBoolean("digitalWalletApiMockNoGiftCards", false)
            map["digitalWalletApiMockEmptyInfo"] = getBoolean("digitalWalletApiMockEmptyInfo", false)
            map["digitalWalletApiMockPaymentProcess"] = getBoolean("digitalWalletApiMockPaymentProcess", false)
            map["digitalWalletApiMockHighAmount"] = getBoolean("digitalWalletApiMockHighAmount", false)
        }
        return map
    }

    // Test login credentials

    fun getTestCredentials(): Pair<String, String> {
        // Missing entries become empty strings, never null.
        val user = sharedPrefs.sharedPrefs.getString("KEY_TEST_USER", null).orEmpty()
        val password = sharedPrefs.sharedPrefs.getString("KEY_TEST_PASSWORD", null).orEmpty()

        return Pair(user, password)
    }

    // Notification permission: asked once, on the first start that can ask for it

    fun isPushPermissionPrompted(): Flow<Boolean> =
        flowOf(sharedPrefs.sharedPrefs.getBoolean("KEY_PUSH_PERMISSION_PROMPTED", false))

    fun setPushPermissionPrompted(prompted: Boolean) {
        sharedPrefs.sharedPrefs.edit(commit = true) { putBoolean("KEY_PUSH_PERMISSION_PROMPTED", prompted) }
    }
}
