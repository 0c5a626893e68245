package digital.riag.appsolution.models.ecom.response

/** The answer to adding a gift card: the message to show and the analytics action to send. */
data class AddGiftCardResponse(
    val successMessage: String,
    val trackingAction: TrackingActionDTO?,
)

data class TrackingActionDTO(
    val actionName: String,
    val contextData: Map<String, Any?>,
)
