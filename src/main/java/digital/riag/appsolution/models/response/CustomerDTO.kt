package digital.riag.appsolution.models.response

import app.customer.FixLegacyAddresses
import app.model.Address

/** The logged-in customer as `api/v1/customer` sends it. */
data class CustomerDTO(
    val email: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val addresses: List<Address> = emptyList(),
    val fixLegacyAddressesInWebviewFeature: FixLegacyAddresses? = null,
)
