/*
 * Bundles a localized message with a no-argument callback as one data class with value equality.
 */
package app.ui.lambdas3

import app.text.LocalizedText

data class ErrorState(
    val value: LocalizedText,
    val onProcesses: () -> Unit
)
