package address

import errors.ApiError

/**
 * Event raised with the API error details when using the current location fails.
 */
internal data class UseCurrentLocationFailed(val error: ApiError.ApiErrorInfo) : AddressEvent()
