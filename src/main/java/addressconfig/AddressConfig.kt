package addressconfig

import app.model.Coordinates
import app.model.InfoView

/** The fields of the address form the server's configuration can name, in the order the form lists their errors. */
enum class ConfigurableFieldId {
    SALUTATION,
    ACADEMIC_GRADE,
    STAIRCASE,
    DOOR,
    FLOOR,
    FIRST_NAME,
    LAST_NAME,
    PHONE_NUMBER,
    COMPANY_NAME,
    COMPANY_REGISTRATION_NUMBER,
    COMPANY_TAX_NUMBER,
    NOTE,
}

enum class FieldDisplayType { HIDDEN, OPTIONAL, MANDATORY }

/** One choice of a chooser field: [key] is the server's code, [value] the text shown and sent. */
data class ChooserOption(val key: String, val value: String)

/** A pattern the whole value of a field must match, with the message for a value that does not. */
data class ValidationRule(val regex: String, val error: String?)

data class AddressFieldConfig(
    val id: ConfigurableFieldId?,
    val displayType: FieldDisplayType,
    val chooser: List<ChooserOption> = emptyList(),
    val validations: List<ValidationRule> = emptyList(),
) {
    /** The field's id, as FocusChangeListener reads it. */
    val type: ConfigurableFieldId? get() = id
}

/** The server's address configuration: the fields the form shows and how each is checked. */
data class AddressConfig(val configurableFields: List<AddressFieldConfig>)

/** The result of checking an address by its coordinates: an info view tells why it can't be used. */
data class AddressValidationResult(val error: InfoView?, val success: Boolean)

/** The located address the form is filled for: where it is, and its street, number, postal code and city. */
data class AddressRequest(
    val coordinates: Coordinates?,
    val city: String,
    val street: String,
    val houseNumber: String,
    val postalCode: String,
)

/** The texts of the form's fields as the user entered them. */
data class AddressForm(
    val staircase: String?,
    val floor: String?,
    val door: String?,
    val salutation: String?,
    val academicGrade: String?,
    val firstName: String?,
    val lastName: String?,
    val companyName: String?,
    val companyRegistrationNumber: String?,
    val companyTaxNumber: String?,
    val phoneNumber: String?,
    val note: String?,
)
