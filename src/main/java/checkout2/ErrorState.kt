/*
 * Screen state wrapping an ApiError; its text form is labeled Error, not ErrorState.
 */
package checkout2

import errors.ApiError

data class ErrorState(val error: ApiError) : ReviewOrderScreenState() {
    override fun toString(): String {
        return "Error(error=$error)"
    }
}
