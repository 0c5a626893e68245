package app.shoppingcart.ui

/** The screen a cart product row is shown on; the cart's rows carry the quantity controls. */
enum class PaymentLoader {
    SHOPPING_CART,
}
