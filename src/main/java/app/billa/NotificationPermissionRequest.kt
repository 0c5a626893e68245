/*
 * Requests the notification permission by one of two routes, chosen by whether fine location is
 * already granted. One route calls the repository's ensurePermission; the other asks
 * requestPermission and launches the activity's permission launcher only when that returns true.
 */
package app.billa

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import digital.riag.appsolution.MainActivity

class NotificationPermissionRequest(private val activity: MainActivity) {
    /**
     * This suspends while the repository calls run, so it must be called from a coroutine.
     */
    suspend fun request() {
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            activity,
            FINE_LOCATION_PERMISSION
        )
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            activity.permissionsRepo.ensurePermission(
                POST_NOTIFICATIONS_PERMISSION,
                requestIfRequired = true
            )
        } else {
            val send = activity.permissionsRepo.requestPermission(POST_NOTIFICATIONS_PERMISSION)
            if (send) {
                activity.permissionLauncher.launch(POST_NOTIFICATIONS_PERMISSION)
            }
        }
    }

    companion object {
        private const val POST_NOTIFICATIONS_PERMISSION = "android.permission.POST_NOTIFICATIONS"
        private const val FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION"
    }
}
