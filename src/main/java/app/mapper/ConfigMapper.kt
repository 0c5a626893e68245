package app.mapper

/**
 * Handed to ConfigRepository by the app's graph; the repository maps the config DTO itself.
 */
class ConfigMapper
