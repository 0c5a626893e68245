package devsettings

/**
 * The developer settings' API mode; tag is how it is stored under KEY_API_MODE.
 */
sealed class DeveloperSettingsState(val tag: String) {
    object Custom : DeveloperSettingsState("custom")
    object Dev : DeveloperSettingsState("dev")
    object Preview : DeveloperSettingsState("preview")
    object Prod : DeveloperSettingsState("prod")
    object FeatureEnv : DeveloperSettingsState("featureEnv")
}
