package digital.riag.appsolution.models.ecom.response

/** What the button of a checkout validation dialog does. */
enum class CheckoutValidationDialogActionDTO {
    DISMISS,
    GO_TO_CART,
}
