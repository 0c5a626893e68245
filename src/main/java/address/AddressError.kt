package address

import addressconfig.AddressForm
import errors.ApiError

internal data class AddressError(
    override val address: AddressForm,
    val error: ApiError.ApiErrorInfo,
) : AddressState(address) {
    /**
     * Prints as Error(...) instead of the data class default AddressError(...).
     */
    override fun toString(): String = "Error(address=$address, error=$error)"
}
