package app.customer

import app.model.Address

/** The logged-in customer. */
data class Customer(
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val addresses: List<Address> = emptyList(),
    val fixLegacyAddressesInWebviewFeature: FixLegacyAddresses? = null,
)

/** Whether the customer still has addresses in the old format, which are to be fixed in a web view. */
data class FixLegacyAddresses(val hasLegacyDeliveryAddress: Boolean, val hasLegacyBillingAddress: Boolean)
