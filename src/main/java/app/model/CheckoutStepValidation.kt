/*
 * Pairs one checkout step with an optional message for it.
 */
package app.model

import digital.riag.appsolution.models.ecom.response.CheckoutStep

data class CheckoutStepValidation(
    val step: CheckoutStep,
    val message: String?
)
