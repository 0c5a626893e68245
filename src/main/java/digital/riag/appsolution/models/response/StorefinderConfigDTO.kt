package digital.riag.appsolution.models.response

/** The store finder part of the config. */
data class StorefinderConfigDTO(
    val filters: List<Any>,
    val navigationType: NavigationType,
    val displayPhoneNumber: PhoneNumberDisplayOptions,
    val country: StoreFinderCountryDTO,
    val subBrands: List<Any>,
)
