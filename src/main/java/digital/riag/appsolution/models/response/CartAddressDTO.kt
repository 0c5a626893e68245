package digital.riag.appsolution.models.response

/** The delivery or billing address of a cart. */
data class CartAddressDTO(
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
    val distributionType: DistributionTypeDTO?,
    val coordinates: CoordinatesDTO?,
    val appointableId: String?,
)
