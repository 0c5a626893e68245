package app.address

import app.model.Address
import app.model.CartAddress

/** Whether one of [addresses] is this cart address (the cart keeps the saved address's id). */
fun CartAddress.containsItem(addresses: List<Address>): Boolean = addresses.any { it.id.toString() == appointableId }

/** Whether [address] is the saved address this cart address was set from. */
fun isSameAddress(address: Address, cartAddress: CartAddress?): Boolean = address.id.toString() == cartAddress?.appointableId

/** The cart address as an address to choose (its saved address's id, or -1 when it was never saved). */
fun CartAddress.toSavedAddress(): Address = Address(
    id = appointableId?.toIntOrNull() ?: -1,
    salutation = salutation,
    firstName = firstName,
    lastName = lastName,
    company = company,
    streetName = streetName,
    streetNumber = streetNumber,
    postalCode = postalCode,
    city = city,
    country = country,
    mobileNumber = mobileNumber,
)
