package app.model

import java.io.Serializable

/** An address the customer saved (delivery or billing); [id] is what the cart's address is set to. */
data class Address(
    val id: Int,
    val isDefault: Boolean? = null,
    val salutation: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val streetName: String? = null,
    val streetNumber: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val mobileNumber: String? = null,
) : Serializable
