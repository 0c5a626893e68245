/*
 * Holds a cart's address fields and converts them into the checkout request address. Only toDto
 * produces that request object. The email, countryCode, storeId, distributionType and
 * appointableId fields are not carried over into it.
 */
package app.model


data class CartAddress(
    val salutation: String?,
    val academicDegree: String?,
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    val email: String?,
    val mobileNumber: String?,
    val streetName: String?,
    val streetNumber: String?,
    val staircase: String?,
    val door: String?,
    val floor: String?,
    val deliveryNote: String?,
    val postalCode: String?,
    val city: String?,
    val country: String?,
    val countryCode: String?,
    val crNr: String?,
    val vatNr: String?,
    val storeId: String?,
    val distributionType: DistributionType?,
    val coordinates: Coordinates?,
    val appointableId: String?
) {

    /**
     * Builds the checkout address. When streetName, city, postalCode or country is null, it is
     * replaced with an empty string. Every other field that is copied over, null or not, passes
     * through unchanged.
     */
    fun toDto() : digital.riag.appsolution.models.request.checkout.Address {
        return digital.riag.appsolution.models.request.checkout.Address(
            firstName = firstName,
            lastName = lastName,
            company = company,
            crNr = crNr,
            vatNr = vatNr,
            streetName = streetName ?: "",
            streetNumber = streetNumber,
            staircase = staircase,
            door = door,
            floor = floor,
            deliveryNote = deliveryNote,
            city = city ?: "",
            postalCode = postalCode ?: "",
            country = country ?: "",
            salutation = salutation,
            academicDegree = academicDegree,
            coordinates = coordinates,
            mobileNumber = mobileNumber
        )
    }
}
