/*
 * Saves the rationale flag as the requested state of fine location in the permissions repository.
 */
package storefinder

import android.Manifest.permission.ACCESS_FINE_LOCATION

suspend fun PermissionCheckLambda(
    fragment: StoreFinderFragment,
    rationale: Boolean
) = fragment.permissionsRepo.setRequested(ACCESS_FINE_LOCATION, rationale)
