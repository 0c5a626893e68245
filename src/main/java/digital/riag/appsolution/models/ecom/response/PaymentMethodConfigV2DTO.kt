package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.ImageDTO

/** The payment methods of the customer (`api/v2/paymentMethods`), for delivery and for click and collect. */
data class PaymentMethodConfigV2DTO(
    val delivery: PaymentMethodContainerV2DTO,
    val velraLix: PaymentMethodContainerV2DTO,
)

/** The payment methods offered for one distribution type. */
data class PaymentMethodContainerV2DTO(
    val methods: List<PaymentMethodV2DTO>,
    val showAddCreditCard: Boolean = false,
    val showAddGiftCard: Boolean = false,
)

data class PaymentMethodV2DTO(
    val id: Int,
    val logo: ImageDTO?,
    val title: String,
    val subtitle: String?,
    val info: String?,
    val continueHint: String?,
    val checkoutTitle: String,
    val checkoutSubtitle: String?,
    val checkoutNote: String,
    val isPrimary: Boolean,
    val type: PaymentMethodTypeDTO,
)

enum class PaymentMethodTypeDTO { CREDIT_CARD, CARD, PAYPAL, PAY_AT_DOOR, PAYOLUTION, DIGITAL_WALLET, DIGITAL_WALLET_ONLY }
