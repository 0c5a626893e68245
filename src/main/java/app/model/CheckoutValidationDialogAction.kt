package app.model

/** What the button of a checkout validation dialog does. */
enum class CheckoutValidationDialogAction {
    DISMISS,
    GO_TO_CART,
}
