package app.address

import app.model.Address
import app.model.CartAddress

/** Whether one of [addresses] is this cart address (the cart keeps the saved address's id). */
fun CartAddress.containsItem(addresses: List<Address>): Boolean = addresses.any { it.id.toString() == appointableId }
