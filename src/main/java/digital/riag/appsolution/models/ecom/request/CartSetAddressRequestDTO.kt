package digital.riag.appsolution.models.ecom.request

/** Sets the cart's delivery address (a saved address, by its id) and whether it is the billing address too. */
data class CartSetAddressRequestDTO(
    val cartId: String?,
    val appointableId: Int,
    val deliveryAddressIsBillingAddress: Boolean,
)
