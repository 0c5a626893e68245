/*
 * Gets the device's fine location for a fragment. registerLaunchers must run first, while the
 * fragment can still register for results; otherwise requestLocation without permission does
 * nothing. A grant calls requestLocation again, which puts the last known location and then
 * balanced-power updates every five seconds into updatesFlow on the main looper.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The device's location for a screen: asks for the location permission, then takes the fused
 * provider's last location and its updates into [updatesFlow] (null until one is known).
 */
class LocationRequester(context: Context) {

    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    val updatesFlow = MutableStateFlow<Location?>(null)

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location keeps the flow's previous value.
            result.lastLocation?.let { updatesFlow.value = it }
        }
    }

    /**
     * Null until registerLaunchers runs.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /** Registers the permission request; a grant asks for the location again. */
    fun registerLaunchers(fragment: Fragment) {
        permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) requestLocation(fragment)
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(fragment: Fragment) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // Only fine location counts, so a user who granted just coarse location is asked again.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher?.launch(permission)
            return
        }
        // The last location can be null, for example when none is cached; the flow then waits for
        // the first update.
        fusedLocationClient.lastLocation.addOnSuccessListener { location -> location?.let { updatesFlow.value = it } }
        // Updates keep arriving on the main looper until removeLocationUpdates is called with
        // locationCallback.
        fusedLocationClient.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, UPDATE_INTERVAL_MS).build(),
            locationCallback,
            Looper.getMainLooper(),
        )
    }

    companion object {
        /**
         * Interval in milliseconds for the location request: five seconds.
         */
        const val UPDATE_INTERVAL_MS = 5_000L
    }
}
