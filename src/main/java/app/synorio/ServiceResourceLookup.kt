/*
 * Wraps a push service and a kind code as a no-argument function that fetches a system resource
 * from that service on each call.
 */
package app.synorio

import android.app.NotificationManager
import android.content.Context
import digital.riag.appsolution.push.SynorioFirebaseMessagingService

internal class ServiceResourceLookup(
    val service: SynorioFirebaseMessagingService,
    val kind: Int
) : () -> Any {
    // Kind 0 yields the notification manager, any other kind the push preferences
    override operator fun invoke(): Any {
        // The result is typed Any, so callers cast it to NotificationManager or SharedPreferences
        // themselves.
        return when (kind) {
            0 -> service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            else -> service.getSharedPreferences("SynorioPushPrefs", Context.MODE_PRIVATE)
        }
    }
}
