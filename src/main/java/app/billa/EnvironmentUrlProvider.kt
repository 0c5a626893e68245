/*
 * Resolves the API base URL from the API mode stored in developer settings. Fixed environments
 * take their URL from Environments.instance, while the custom and feature modes read a URL string
 * from shared preferences under their own keys.
 */
package app.billa

import android.app.Application
import app.auth2.BaseUrlProvider
import devsettings.DevSettingsPrefs
import devsettings.DevSettingsRepository
import devsettings.DeveloperSettingsState.Custom
import devsettings.DeveloperSettingsState.Dev
import devsettings.DeveloperSettingsState.FeatureEnv
import devsettings.DeveloperSettingsState.Preview
import devsettings.DeveloperSettingsState.Prod

class EnvironmentUrlProvider(application: Application) : BaseUrlProvider {
    private val envRepo: DevSettingsRepository
    private val environments = Environments.instance

    init {
        envRepo = DevSettingsRepository(DevSettingsPrefs(application))
    }

    override fun getBaseUrl(): String {
        // When nothing is stored under its key, Custom falls back to a fixed local address and
        // FeatureEnv falls back to an empty string.
        return when (envRepo.getApiMode()) {
            is Custom -> envRepo.sharedPrefs.sharedPrefs.getString("KEY_CUSTOM_URL", null) ?: "http://10.0.2.2:8080/"
            is Dev -> environments.dev.url
            is Preview -> environments.preview.url
            is Prod -> environments.prod.url
            is FeatureEnv -> envRepo.sharedPrefs.sharedPrefs.getString("KEY_FEATURE_ENVIRONMENT", null) ?: ""
        }
    }

    fun initEnvironment() {
        val environment = when (envRepo.getApiMode()) {
            is Custom -> environments.dev
            is Dev -> environments.dev
            is Preview -> environments.preview
            is Prod -> environments.prod
            FeatureEnv -> environments.dev
        }
    }
}
