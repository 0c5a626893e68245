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
    val digitalWallet: DigitalWalletPaymentV2DTO? = null,
)

/** The digital wallet as a payment of the cart: chosen or not, and whether its balance needs another method beside it. */
data class DigitalWalletPaymentV2DTO(
    val text: String,
    val subtitle: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val requiresAdditionalPaymentMethod: Boolean,
    val checkoutTitle: String,
    val checkoutSubtitle: String?,
    val checkoutNote: String,
    val logo: ImageDTO?,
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
