/*
 * Launches the fine-location permission request only when the permissions repository reports that
 * it should be requested.
 */
package storefinder

import android.Manifest.permission.ACCESS_FINE_LOCATION

suspend fun StoreFinderFragment.checkLocationPermission() {
    val permission = permissionsRepo.shouldRequest(ACCESS_FINE_LOCATION)
    if (permission) locationPermissionLauncher.launch(ACCESS_FINE_LOCATION)
}
