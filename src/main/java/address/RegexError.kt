package address

import addressconfig.ConfigurableFieldId

// Internal events
data class RegexError(
    val id: ConfigurableFieldId,
    val error: String?,
) : AddressEvent()
