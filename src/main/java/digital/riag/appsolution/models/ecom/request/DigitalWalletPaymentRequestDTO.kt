package digital.riag.appsolution.models.ecom.request

/** Pays (part of) the cart [cartId] from the digital wallet. */
data class AddDigitalWalletPaymentRequestDTO(val cartId: String?)

/** Stops paying the cart [cartId] from the digital wallet. */
data class RemoveDigitalWalletPaymentRequestDTO(val cartId: String?)
