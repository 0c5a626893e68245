/*
 * Event carrying an ApiError, named for a failed current-location attempt.
 */
package address

import errors.ApiError

data class UseCurrentLocationFailed(val error: ApiError) : AddressEvent()
