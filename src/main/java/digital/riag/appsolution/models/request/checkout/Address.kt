package digital.riag.appsolution.models.request.checkout

import app.model.Coordinates

/** An address as checkout requests send it (CartAddress.toDto). */
data class Address(
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    val crNr: String?,
    val vatNr: String?,
    val streetName: String,
    val streetNumber: String?,
    val staircase: String?,
    val door: String?,
    val floor: String?,
    val deliveryNote: String?,
    val city: String,
    val postalCode: String,
    val country: String,
    val salutation: String?,
    val academicDegree: String?,
    val coordinates: Coordinates?,
    val mobileNumber: String?,
)
