package app.cart

/** Where the cart screen goes on: on to the checkout, or to the login first. */
sealed class CartEvent

object NavigateMain : CartEvent()

object NavigateLogin : CartEvent()
