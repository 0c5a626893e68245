package location

/** Asks a screen to close what it shows over its content (a dialog or a bottom sheet). */
object DismissAction
