package app.prefs

/**
 * The app-rating store as its users receive it (PrefsBackedStore is the one kind).
 */
interface PrefsSource
