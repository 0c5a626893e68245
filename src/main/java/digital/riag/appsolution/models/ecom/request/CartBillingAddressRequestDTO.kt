package digital.riag.appsolution.models.ecom.request

/** Sets the cart's billing address to [billingAddress]. */
data class CartBillingAddressRequestDTO(
    val cartId: String?,
    val billingAddress: AddressRequestDTO,
)
