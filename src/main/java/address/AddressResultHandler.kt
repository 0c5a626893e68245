package address

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.article.ApiCompat
import app.billa.DismissDialogListener
import app.model.Coordinates
import app.ui.ComposeScreens
import at.billa.international.czech.R
import bk.GeoLocation
import kotlinx.coroutines.launch
import m3.PermissionHelper
import nq.Logger3

// id 0 handles the location permission result, any other id the address picker result
class AddressResultHandler(
    private val address: AddAddressFragment,
    private val id: Int,
) : ActivityResultCallback<Any> {

    /**
     * id 0 receives the Boolean from the permission request; any other id receives an
     * ActivityResult. The casts throw ClassCastException if the launcher type doesn't match the
     * id.
     */
    override fun onActivityResult(result: Any) {
        when (id) {
            0 -> {
                val permissionGranted = result as Boolean
                val viewModel = address.viewModel
                // Runs whether the permission was granted or denied, and before either branch
                // below.
                viewModel.viewModelScope.launch {
                    viewModel.onLocationPermissionHandled()
                }
                if (permissionGranted) {
                    address.requestLocation()
                } else if (!PermissionHelper.isGranted(address.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Shown only when the request was denied and fine location is still not
                    // granted. The positive button uses DialogActionListener id 0 and the negative
                    // one just dismisses.
                    val context = address.requireContext()
                    ComposeScreens.showAlertDialog(
                        context = context,
                        title = address.getString(R.string.Address_LocationPermission_Title),
                        description = address.getString(R.string.Address_LocationPermission_Description),
                        positiveText = address.getString(R.string.Address_LocationPermission_Positive_ButtonText),
                        negativeText = address.getString(R.string.Address_LocationPermission_Negative_ButtonText),
                        positiveListener = DialogActionListener(address, 0),
                        negativeListener = DismissDialogListener(1),
                    )
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // Non-OK results, such as a cancelled picker, are dropped without a toast.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    val postalCode = data?.getStringExtra("POSTAL_CODE")
                    val coordinates = if (data != null) {
                        // From API 33 the extra is read through ApiCompat. Below that, the
                        // deprecated lookup by "EXTRA_LAT_LNG" is used. In both paths a thrown
                        // exception is logged and coordinates become null.
                        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
                            try {
                                ApiCompat.getParcelableExtra(data) as Parcelable?
                            } catch (e: Exception) {
                                Logger3.log(e)
                                null
                            }
                        } else {
                            try {
                                @Suppress("DEPRECATION")
                                val parcelableExtra = data.getParcelableExtra<Parcelable>("EXTRA_LAT_LNG")
                                // A value that isn't Coordinates yields null rather than throwing.
                                parcelableExtra as? Coordinates
                            } catch (e: Exception) {
                                Logger3.log(e)
                                null
                            }
                        }
                        parcelable as Coordinates?
                    } else {
                        null
                    }
                    val streetNumber = data?.getStringExtra("STREET_NUMBER")
                    val streetName = data?.getStringExtra("STREET_NAME")
                    val city = data?.getStringExtra("CITY")
                    // All five values are required. If any one is missing, the view model gets
                    // nothing and a generic error toast is shown.
                    if (coordinates != null && postalCode != null && streetNumber != null && streetName != null &&
                        city != null
                    ) {
                        // Note the argument order: city comes before streetName and streetNumber.
                        address.viewModel.onAddressSelected(
                            GeoLocation(coordinates.latitude, coordinates.longitude),
                            postalCode,
                            city,
                            streetName,
                            streetNumber,
                        )
                    } else {
                        Toast.makeText(address.requireContext(), R.string.error_short_unknown, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
