package checkoutmapper

import app.mapper.CartMapper

/** Maps the checkout summary's cart (its payment methods config passes as the server sends it). */
class CartPaymentMethodConfigMapper(val cartMapper: CartMapper)
