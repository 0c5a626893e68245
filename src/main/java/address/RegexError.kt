package address

import addressconfig.ConfigurableFieldId

// Internal events
internal data class RegexError(
    val id: ConfigurableFieldId,
    val error: String?,
) : AddressEvent()
