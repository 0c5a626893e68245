package digital.riag.appsolution.models.ecom.request

/** An address as the form saves it (create or update; [id] names the address an update changes). */
data class AddressRequestDTO(
    val id: Int?,
    val academicGrade: String?,
    val firstName: String?,
    val lastName: String?,
    val salutation: String?,
    val street: String,
    val houseNumber: String,
    val companyName: String?,
    val companyTaxNumber: String?,
    val companyRegistrationNumber: String?,
    val postalCode: String,
    val city: String,
    val country: String,
    val staircase: String?,
    val floor: String?,
    val door: String?,
    val note: String?,
    val phoneNumber: String?,
    val coordinates: CoordinatesRequestDTO?,
)

data class CoordinatesRequestDTO(val latitude: Double, val longitude: Double)

/** Asks whether an address at these coordinates can be served. */
data class ValidateCoordinatesDTO(val latitude: Double, val longitude: Double)

data class CartDeliveryAddressRequestDTO(val cartId: String, val address: AddressRequestDTO)

data class CartBillingAddressRequestDTO(val cartId: String, val address: AddressRequestDTO)
