/*
 * Handles the two kinds of results that come back to the address form. With id 0, the result is a
 * yes/no answer to the location permission request. A grant goes on to the fragment's location
 * request. A denial that leaves fine location ungranted opens a dialog that leads to the app's
 * settings. Any other id takes an address picker result: it reads four string extras and a
 * coordinates parcelable. Only when all five are present are they passed to the view model's
 * onAddressSelected; otherwise a short error toast appears.
 */
package address

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.billa.DismissDialogListener
import app.model.Coordinates
import app.ui.ComposeScreens
import at.billa.international.czech.R
import timber.log.Timber

// id 0 handles the location permission result, any other id the address picker result
class AddressResultHandler(
    private val address: AddAddressFragment,
    private val id: Int,
) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (id) {
            0 -> {
                // For id 0 the result must be a Boolean, or this cast throws ClassCastException.
                val permissionGranted = result as Boolean
                val viewModel = address.viewModel
                // Recorded whether the permission was granted or denied, before either branch
                // below.
                viewModel.permissionsRepo.updatePermission(Manifest.permission.ACCESS_FINE_LOCATION, permissionGranted)
                if (permissionGranted) {
                    address.requestLocation()
                } else if (ContextCompat.checkSelfPermission(address.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Shown only when the request was denied and fine location is still not
                    // granted. The positive button opens the app's settings and the negative one
                    // just dismisses.
                    val context = address.requireContext()
                    ComposeScreens.showAlertDialog(
                        context = context,
                        title = address.getString(R.string.Address_LocationPermission_Title),
                        message = address.getString(R.string.Address_LocationPermission_Description),
                        buttonTextPositive = address.getString(R.string.Address_LocationPermission_Positive_ButtonText),
                        buttonTextNegative = address.getString(R.string.Address_LocationPermission_Negative_ButtonText),
                        buttonPositiveListener = { _, _ ->
                            val ctx = address.requireActivity()
                            ctx.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI points the settings screen at this app's own
                                // details page.
                                data = Uri.fromParts("package", ctx.packageName, null)
                            })
                        },
                        buttonNegativeListener = DismissDialogListener(1),
                    )
                }
            }
            else -> {
                // For any id other than 0 the result must be an ActivityResult, or this cast
                // throws.
                val activityResult = result as ActivityResult
                // A result code other than RESULT_OK, such as when the user backs out of the
                // picker, falls through with no toast and no state change.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    // With no data intent, every extra read below becomes null, so that case ends
                    // in the error toast.
                    val postalCode = data?.getStringExtra("POSTAL_CODE")
                    val coordinates = if (data != null) {
                        // From API 33 the extra is read by its class. Below that, the
                        // deprecated lookup by "EXTRA_LAT_LNG" is used. In both paths a thrown
                        // exception is logged and coordinates become null.
                        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
                            try {
                                data.getParcelableExtra("EXTRA_LAT_LNG", Coordinates::class.java)
                            } catch (e: Exception) {
                                Timber.e(e)
                                null
                            }
                        } else {
                            try {
                                @Suppress("DEPRECATION")
                                val parcelableExtra = data.getParcelableExtra<Parcelable>("EXTRA_LAT_LNG")
                                // The safe cast turns a parcelable of some other class into null
                                // instead of throwing.
                                parcelableExtra as? Coordinates
                            } catch (e: Exception) {
                                Timber.e(e)
                                null
                            }
                        }
                        // Both branches above already yield a Coordinates or null, so this cast
                        // only sets the type.
                        parcelable as Coordinates?
                    } else {
                        null
                    }
                    val streetNumber = data?.getStringExtra("STREET_NUMBER")
                    val streetName = data?.getStringExtra("STREET_NAME")
                    val city = data?.getStringExtra("CITY")
                    // All five values must be non-null; empty strings still pass this check.
                    if (coordinates != null && postalCode != null && streetNumber != null && streetName != null &&
                        city != null
                    ) {
                        // A new Coordinates is built from the parcel's lat and lng rather than
                        // passing the parcelled object on.
                        address.viewModel.onAddressSelected(
                            Coordinates(coordinates.lat, coordinates.lng),
                            postalCode,
                            city,
                            streetName,
                            streetNumber,
                        )
                    } else {
                        // One generic message covers every case where any of the five values is
                        // missing.
                        Toast.makeText(address.requireContext(), R.string.error_short_unknown, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
