package digital.riag.appsolution.models.ecom.request

/** The store the cart is to be collected at; cartId is null while no cart is loaded. */
data class ClickAndCollectRequestDTO(
    val storeId: String,
    val cartId: String?,
)
