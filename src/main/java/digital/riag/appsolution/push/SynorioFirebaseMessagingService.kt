/*
 * Forwards Firebase push messages and token refreshes to the Dorsalin SDK only while the stored
 * USER_CONSENT flag is true. When a message has no data map, one is built from its bundle before
 * forwarding.
 */
package digital.riag.appsolution.push

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.collection.ArrayMap
import app.synorio.ServiceResourceLookup
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class SynorioFirebaseMessagingService : FirebaseMessagingService() {

    // Synorio notification manager.
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val sharedPreferences: SharedPreferences by lazy {
        // The push preferences, where the consent answers store USER_CONSENT.
        ServiceResourceLookup(this, 1)() as SharedPreferences
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing preference reads as false, so with no consent answer stored the message is
        // dropped.
        val userConsent: Boolean = sharedPreferences.getBoolean("USER_CONSENT", false)
        if (userConsent) {
            // Builds the message data once from the bundle, leaving out reserved keys.
            if (remoteMessage.data == null) {
                val data = ArrayMap<String, String>(0)
                val bundle = remoteMessage.bundle
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Non-string bundle values are left out, so the map holds only string pairs.
                    if (value is String) {
                        if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from" &&
                            key != "message_type" && key != "collapse_key"
                        ) {
                            data.put(key, value)
                        }
                    }
                }
                // The map is stored on the message so the call below reads the filtered map.
                remoteMessage.data = data
            }
            Dorsalin.handleRemoteMessage(applicationContext, remoteMessage.data, notificationManager)
        }
    }

    override fun onNewToken(token: String) {
        // Without consent the new token is not passed on, and nothing here replays it later.
        val userConsent = sharedPreferences.getBoolean("USER_CONSENT", false)
        if (userConsent) {
            Dorsalin.handleNewToken(applicationContext, token)
        }
    }
}
