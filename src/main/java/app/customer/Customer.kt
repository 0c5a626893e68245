package app.customer

import app.model.Address
import digital.riag.appsolution.models.response.LinkDTO

/** The logged-in customer. */
data class Customer(
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val addresses: List<Address> = emptyList(),
    val fixLegacyAddressesInWebviewFeature: FixLegacyAddresses? = null,
)

/**
 * Whether the customer still has addresses in the old format, which are to be fixed in a web view: the
 * address step's link (its text and the page it opens).
 */
data class FixLegacyAddresses(
    val hasLegacyDeliveryAddress: Boolean,
    val hasLegacyBillingAddress: Boolean,
    val fixLegacyAddressText: String? = null,
    val fixLegacyAddressLink: LinkDTO? = null,
)
