package address

import addressform.AddressFormData
import errors.WrappedThrowableException
import location.Coordinates
import outcome.Failure
import outcome.Success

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

            val message = result.message

            // A null message also stops here: infoView gives InvalidAddress, and without it a
            // generic error wraps an empty Throwable.
            if (message == null) {
                val infoView = result.infoView
                mutableState.value = if (infoView != null) {
                    InvalidAddress(addressRequest, infoView)
                } else {
                    AddressError(addressRequest, WrappedThrowableException(Throwable()))
                }
                return
            }

            // The validation message is shown, then the form is loaded as usual.
            viewModel.mutableEvents.emit(PlainSnackbarEvent(message))
        }

        mutableState.value = viewModel.loadFormState(addressRequest)
    }
}
