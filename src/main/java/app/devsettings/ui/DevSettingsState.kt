package app.devsettings.ui

/**
 * The developer settings screen's state: LoadingState until the view model has read the stored
 * settings, then Success.
 */
abstract class DevSettingsState
