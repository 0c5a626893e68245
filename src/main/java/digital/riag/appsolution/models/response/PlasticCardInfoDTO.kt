package digital.riag.appsolution.models.response

/** Whether the customer can order the plastic loyalty card, the address it goes to, and for a guest the info view. */
data class PlasticCardInfoDTO(
    val state: PlasticCardState,
    val address: AddressDTO? = null,
    val infoView: InfoViewDTO? = null,
)

enum class PlasticCardState { CAN_BE_ORDERED, CAN_NOT_BE_ORDERED, LOGGED_OUT, IS_ORDERED }

/** A postal address; country holds the country's code. */
data class AddressDTO(
    val street: String?,
    val zip: String?,
    val city: String?,
    val country: String?,
)

/** A country the card can be sent to. */
data class CountryDTO(val countryCode: String, val countryName: String)
