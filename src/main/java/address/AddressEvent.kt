package address

import addressconfig.AddressForm
import addressconfig.ChooserOption
import android.content.Intent
import errors.ApiError

/** What the form's screen and its view model tell each other once. */
sealed class AddressEvent {
    data class Save(val form: AddressForm) : AddressEvent()
    data class CompanyToggled(val checked: Boolean) : AddressEvent()
    data class AcademicGradeClicked(val form: AddressForm) : AddressEvent()
    data class SalutationClicked(val form: AddressForm) : AddressEvent()
    object CurrentLocationPermissionDenied : AddressEvent()
    data class LocationPicked(val data: Intent) : AddressEvent()
}

/** A failed call, shown by its message. */
data class SnackbarEvent(val error: ApiError) : AddressEvent()

data class PlainSnackbarEvent(val text: String) : AddressEvent()

/** The academic grade chosen in its chooser. */
data class SetEmailEvent(val option: ChooserOption) : AddressEvent()
