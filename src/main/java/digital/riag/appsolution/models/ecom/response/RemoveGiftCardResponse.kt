package digital.riag.appsolution.models.ecom.response

/** The answer to removing a gift card: the message to show. */
data class RemoveGiftCardResponse(
    val successMessage: String,
)
