/*
 * Describes a checkout validation dialog: its message, its primary action and the button label.
 */
package app.model

data class CheckoutValidationDialog(
    val message: String,
    val primaryAction: CheckoutValidationDialogAction,
    val primaryButtonText: String,
)
