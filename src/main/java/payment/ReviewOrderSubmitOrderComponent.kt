/*
 * Holds the submit step's privacy notice, syncing flag and button enablement.
 */
package payment

internal data class ReviewOrderSubmitOrderComponent(
    val privacyNotice: String?,
    val isSyncing: Boolean,
    val isSubmitButtonEnabled: Boolean,
)
