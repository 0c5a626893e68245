package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.CoordinatesDTO
import digital.riag.appsolution.models.response.CustomerDTO
import digital.riag.appsolution.models.response.InfoViewDTO

enum class ConfigurableAddressField {
    SALUTATION,
    ACADEMIC_GRADE,
    STAIRCASE,
    DOOR,
    FLOOR,
    PHONE_NUMBER,
    COMPANY_REGISTRATION_NUMBER,
    COMPANY_TAX_NUMBER,
    FIRST_NAME,
    LAST_NAME,
    COMPANY_NAME,
    NOTE,
}

enum class ConfigurableAddressFieldDisplayType { HIDE, OPTIONAL, MANDATORY }

/** The server's address configuration: each field with how it shows, its choices and its patterns. */
data class AddressConfigDTO(val configurableFields: List<ConfigurableAddressFieldDTO>)

data class ConfigurableAddressFieldDTO(
    val id: ConfigurableAddressField,
    val displayType: ConfigurableAddressFieldDisplayType,
    val chooser: List<ChooserItemDTO>?,
    val validations: List<ValidationDTO>?,
)

data class ChooserItemDTO(val key: String, val value: String)

data class ValidationDTO(val regex: String, val error: String?)

/** Whether an address at the asked coordinates can be served; [error] tells why not. */
data class AddressValidationDTO(val success: Boolean, val error: InfoViewDTO?)

/** The answer to saving an address: the id it is kept under. */
data class SavedAddressDTO(val addressId: Int?)

/** An address found for a place or a location. */
data class GeocodeDTO(
    val streetName: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val country: String,
    val coordinates: CoordinatesDTO,
)

/** One autocomplete suggestion: the place's id and its two display lines. */
data class PlaceDTO(val id: String, val primaryPart: String, val secondaryPart: String)
