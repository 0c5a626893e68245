package digital.riag.appsolution.models.ecom.request

/** Adds a payment method of [type] (a card through [paymentProvider]'s page). */
data class AddPaymentMethodRequestDTO(
    val type: String,
    val paymentProvider: PaymentProviderRequestDTO?,
)

enum class PaymentProviderRequestDTO { PAYONE, PAYOLUTION }
