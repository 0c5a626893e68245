/*
 * Marks fine location as requested in the permissions repository by passing true.
 */
package storefinder

import android.Manifest.permission.ACCESS_FINE_LOCATION

suspend fun LocationPermissionRequestLambda(
    fragment: StoreFinderFragment
) = fragment.permissionsRepo.setRequested(ACCESS_FINE_LOCATION, true)
