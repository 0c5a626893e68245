package app.shoppingcart.ui

import androidx.compose.ui.unit.dp

/** The product row settings of the cart. */
object WebViewFragment {
    val cartProductConfig = ShoppingCartProductConfig(56.dp, 40.dp, null, PaymentLoader.SHOPPING_CART)
}
