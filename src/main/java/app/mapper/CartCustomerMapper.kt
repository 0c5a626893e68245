/*
 * Builds a CartCustomer by handing the cart to CartMapper and converting the customer with the
 * toCustomer extension; a null customer stays null.
 */
package app.mapper

import app.model.CartCustomer
import app.extensions.toCustomer
import digital.riag.appsolution.models.ecom.response.CartCustomerDTO
import mapping.BaseMapper

class CartCustomerMapper(
    private val cartToDomainMapper: CartMapper
) : BaseMapper() {
    fun toCartCustomer(from: CartCustomerDTO): CartCustomer = CartCustomer(
        cart = cartToDomainMapper.toCart(from.cart),
        customer = from.customer?.toCustomer(),
    )
}
