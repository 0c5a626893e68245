package address

import addressconfig.AddressRequest as AddressFormData
import errors.WrappedThrowableException
import app.model.Coordinates
import result.Failure
import result.Success

class FetchAddressLambda(
    private val viewModel: AddressFormViewModel,
    private val coordinates: Coordinates?,
    private val addressRequest: AddressFormData
) {

    suspend fun execute() {
        val mutableState = viewModel.mutableState

        // Coordinates are checked only when the address type requires them and some were given;
        // otherwise the form loads directly.
        val shouldValidate = viewModel.addressType.requiresCoordinates() && coordinates != null

        if (shouldValidate) {
            // coordinates is non-null here because of the check above.
            val validationResult = viewModel.addressRepo.validateCoordinates(coordinates!!)

            // A failed check shows an error and the form is not loaded.
            if (validationResult is Failure) {
                mutableState.value = AddressError(addressRequest, validationResult.error)
                return
            }

            val result = (validationResult as Success).value

            // A refused address stops here: its info view gives InvalidAddress, and without it a
            // generic error wraps an empty Throwable.
            if (!result.success) {
                val infoView = result.error
                mutableState.value = if (infoView != null) {
                    InvalidAddress(addressRequest, infoView)
                } else {
                    AddressError(addressRequest, WrappedThrowableException(Throwable()))
                }
                return
            }

            // An info view that comes with a served address is shown, then the form is loaded as usual.
            result.error?.let { viewModel.mutableEvents.emit(PlainSnackbarEvent(it.title)) }
        }

        mutableState.value = viewModel.loadFormState(addressRequest)
    }
}
