/*
 * Hands notification-open results directly to the open handler that the app registers with
 * OneSignal. It then reads which activity the application context was asked to start. Reading
 * OldApp.server first starts the server lazily and sets the app's server property before the
 * handler runs. Each call to open takes one intent from the application's queue, so every call
 * must be paired with the checks on its own result.
 */
package oldapp

import android.content.Intent
import at.billa.service.BillaApplication
import at.billa.service.activity.FlyerActivity
import at.billa.service.activity.VtcActivity
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider

/** Opening a push notification routes app-scheme links in the app and others to a view intent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class PushOpenedTest {

    /**
     * Builds an open result with only the launch URL set and passes it to the registered handler.
     * It returns the next intent the application started, or null if none was started.
     */
    private fun open(url: String): Intent {
        val result = OSNotificationOpenResult()
        result.notification.payload.launchURL = url
        OneSignal.getNotificationOpenedHandler().notificationOpened(result)
        return shadowOf(ApplicationProvider.getApplicationContext<BillaApplication>()).nextStartedActivity
    }

    @Test
    fun appSchemeLinksOpenScreensOthersAViewIntent() {
        OldApp.server
        val bons = open("billacz://vtc/bons")
        assertEquals(VtcActivity::class.java.name, bons.component!!.className)
        assertEquals("voucher", bons.getStringExtra("fragment"))
        // The "vtc/bons" link selects the voucher fragment and also carries an in-app route as its
        // "notification" extra.
        assertEquals("inapp/vtc/voucher/false", bons.getStringExtra("notification"))
        assertEquals(FlyerActivity::class.java.name, open("billacz://flyer").component!!.className)

        // This URL is not in the app scheme, so it goes out as a plain view intent with the same
        // data string.
        val web = open("https://news.shop.test/offers")
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://news.shop.test/offers", web.dataString)
    }
}
