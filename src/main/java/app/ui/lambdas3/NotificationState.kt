package app.ui.lambdas3

import app.text.LocalizedText

/**
 * A message shown above a form; the action dismisses it.
 */
data class NotificationState(
    val message: LocalizedText,
    val action: () -> Unit,
)
