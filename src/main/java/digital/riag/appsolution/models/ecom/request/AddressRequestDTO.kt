package digital.riag.appsolution.models.ecom.request

/** An address as the app sends it to be saved (a new one without [id]). */
data class AddressRequestDTO(
    val id: Int? = null,
    val salutation: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val street: String? = null,
    val staircase: String? = null,
    val door: String? = null,
    val floor: String? = null,
    val academicGrade: String? = null,
    val companyName: String? = null,
    val houseNumber: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val phoneNumber: String? = null,
    val companyRegistrationNumber: String? = null,
    val companyTaxNumber: String? = null,
    val note: String? = null,
    val country: String? = null,
    val coordinates: CoordinatesRequestDTO? = null,
)

data class CoordinatesRequestDTO(val latitude: Double, val longitude: Double)
