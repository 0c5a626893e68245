package app.billa

import app.auth2.BaseUrlProvider
import app.devsettings.CustomApi
import app.devsettings.DevApi
import devsettings.DevSettingsPrefs
import devsettings.DevSettingsRepository
import app.devsettings.FeatureEnvironment
import app.devsettings.PreviewApi
import app.devsettings.ProdApi
import digital.riag.appsolution.MainApplication

class EnvironmentUrlProvider(application: MainApplication) : BaseUrlProvider {
    private val envRepo: DevSettingsRepository
    private val environments = Environments

    init {
        envRepo = DevSettingsRepository(DevSettingsPrefs(application))
    }

    override fun getBaseUrl(): String {
        // Every mode must be listed here, since this when is used as a value without an else
        // branch.
        return when (envRepo.apiMode) {
            is CustomApi -> envRepo.sharedPrefs.preferences.getString("KEY_CUSTOM_URL", null) ?: "http://10.0.2.2:8080/"
            is DevApi -> environments.dev.url
            is PreviewApi -> environments.preview.url
            is ProdApi -> environments.prod.url
            is FeatureEnvironment -> envRepo.sharedPrefs.preferences.getString("KEY_FEATURE_ENVIRONMENT", null) ?: ""
        }
    }

    /**
     * Custom and feature modes both map to the dev environment here.
     */
    fun initEnvironment() {
        val environment = when (envRepo.apiMode) {
            is CustomApi -> environments.dev
            is DevApi -> environments.dev
            is PreviewApi -> environments.preview
            is ProdApi -> environments.prod
            FeatureEnvironment -> environments.dev
        }
    }
}
