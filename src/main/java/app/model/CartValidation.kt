/*
 * Carries the cart's readiness flags, failed checkout steps, an optional dialog and upstream error
 * codes, all defaulting to not ready or empty.
 */
package app.model

data class CartValidation(
    val readyToCheckout: Boolean = false,
    val readyToOrder: Boolean = false,
    val readyToFinalize: Boolean = false,
    val failedCheckoutSteps: List<CheckoutStepValidation> = emptyList(),
    val dialog: CheckoutValidationDialog? = null,
    val upstreamErrorCodes: String? = null
)
