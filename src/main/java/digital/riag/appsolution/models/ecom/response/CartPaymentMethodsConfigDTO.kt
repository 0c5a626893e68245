package digital.riag.appsolution.models.ecom.response

/** The cart with the payment methods it can be paid with (the checkout summary). */
data class CartPaymentMethodsConfigDTO(
    val cart: AppCartDTO,
    val paymentMethodsConfig: PaymentMethodConfigV2DTO,
)
