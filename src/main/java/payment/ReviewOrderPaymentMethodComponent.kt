/*
 * Holds the review-order payment method row, with an optional icon URL and error text. The base
 * class always receives CORRECT, whatever stepstate this copy carries.
 */
package payment

data class ReviewOrderPaymentMethodComponent(
    override val title: String,
    override val subtitle: String?,
    val errorMsg: String? = null,
    override val type: ReviewOrderComponentType,
    override val stepstate: ReviewOrderStepState = ReviewOrderStepState.CORRECT,
    override val isSyncing: Boolean,
    val iconUrl: String?,
) : ReviewOrderBase(
    title = title,
    type = type,
    stepstate = ReviewOrderStepState.CORRECT,
)
