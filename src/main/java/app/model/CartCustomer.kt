/*
 * Pairs a cart with its customer, which may be null, as plain data.
 */
package app.model

import app.customer.Customer

data class CartCustomer(
    val cart: Cart,
    val customer: Customer?
)
