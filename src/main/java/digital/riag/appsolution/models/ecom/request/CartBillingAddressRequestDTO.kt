package digital.riag.appsolution.models.ecom.request

/** Sets the cart's billing address; without one the delivery address bills. */
data class CartBillingAddressRequestDTO(
    val cartId: String?,
    val billingAddressId: Int? = null,
)
