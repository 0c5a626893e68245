/*
 * Sends a push message and a new token to SynorioFirebaseMessagingService before and after consent
 * is saved. Only after consent must a notification appear with the message's title and text, and
 * only then must the push SDK get the token. deliver builds the service with an intent, runs one
 * start command and destroys it, so each delivery is a whole service lifetime.
 */
package inbox

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.billa.ConsentManager
import app.di.ApplicationGraphHolder
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessagingService
import digital.riag.appsolution.push.SynorioFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service hands messages and new tokens to the push SDK only once consent is stored. */
@RunWith(RobolectricTestRunner::class)
class PushConsentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun deliver(intent: Intent) {
        Robolectric.buildService(SynorioFirebaseMessagingService::class.java, intent).create().startCommand(0, 1).destroy()
    }

    @Test
    fun messagesAndTokensReachThePushSdkOnlyWithConsent() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Data extras for a message: title, text and a message id.
        val push = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("title", "Weekend offer").putExtra("message", "All fruit -20 %").putExtra("google.message_id", "m1")
        val token = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")

        deliver(push)
        deliver(token)
        // Before consent, no notification is posted and the token is not handed on.
        assertEquals(0, notifications.allNotifications.size)
        assertNotEquals("token-1", Dorsalin.pushToken)

        // The user accepts the consent (as the inbox popup does).
        ConsentManager.saveUserConsent(ApplicationGraphHolder.getInstance(app).consentManager, 1)
        // The same intents again; consent is now the only thing that has changed.
        deliver(push)
        deliver(token)
        // single also proves there is exactly one notification, since the earlier push left none.
        val shown = notifications.allNotifications.single()
        assertEquals("Weekend offer", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("All fruit -20 %", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("token-1", Dorsalin.pushToken)
    }
}
