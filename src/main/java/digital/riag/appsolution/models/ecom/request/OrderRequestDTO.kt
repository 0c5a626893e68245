package digital.riag.appsolution.models.ecom.request

/** Places the order of cart [cartId], paid by [paymentMethodType]. */
data class OrderRequestDTO(
    val paymentMethodType: PaymentMethodTypeRequestDTO,
    val cartId: String,
    val paymentProvider: PaymentProviderRequestDTO?,
)

enum class PaymentMethodTypeRequestDTO { CREDIT_CARD, CARD, PAYPAL, PAY_AT_DOOR, PAYOLUTION, DIGITAL_WALLET, DIGITAL_WALLET_ONLY }
