package digital.riag.appsolution.models.ecom.request

/** The gift card code to add to the wallet. */
data class AddGiftCardRequest(
    val code: String,
)
