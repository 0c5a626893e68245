/*
 * Answers the consent preference center that the consent deep link opens, first accepting and then
 * rejecting. Each answer must set Adobe's privacy status, the analytics flag, Crashlytics
 * collection and the push consent flags. answerPreferenceCenter builds a fresh MainActivity with
 * the deep link each time, clicks a button on the latest dialog and lets a frame pass. Every
 * controller is kept in started, so stop destroys them all before the server closes. The order
 * matters, because the reject step must overturn everything accept stored.
 */
package inbox

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import analytics.Analytics
import app.di.ApplicationGraphHolder
import app.contentpage.ComposeMainThread
import app.di.TestNetwork
import backend.BackendServer
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import digital.riag.appsolution.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The consent deep link opens the preference center; accept and reject drive tracking and push consent. */
@RunWith(RobolectricTestRunner::class)
class ConsentDeepLinkTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start().also { TestNetwork(app, it) }
    /**
     * Holds each MainActivity built by answerPreferenceCenter; stop destroys them in build order.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    // Frames wait for the clock: the main screen's page spinner would keep idle() going.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper()
        server.close()
    }

    private fun answerPreferenceCenter(button: Int) {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://onetrust")))
        started += controller
        controller.setup()
        // Drains the looper so the preference center dialog is up before it is read.
        ShadowLooper.idleMainLooper()
        // The latest dialog is the preference center this activity just opened.
        val center = ShadowDialog.getLatestDialog() as AlertDialog
        center.getButton(button).performClick()
        // A frame passes, so the dialog's pending layout lets its click message through.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun acceptingAndRejectingSetTrackingAndPushConsent() {
        // Read once, because the same preferences record both answers.
        val prefs = ApplicationGraphHolder.getInstance(app).appSolutionPush.prefs!!

        answerPreferenceCenter(DialogInterface.BUTTON_POSITIVE)
        assertEquals(MobilePrivacyStatus.OPT_IN, MobileCore.privacyStatus)
        assertTrue(Analytics.trackingEnabled)
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled)
        // Each default is the opposite of the expected value, so a missing key fails the check.
        assertTrue(prefs.getBoolean("USER_CONSENT", false))
        // Accepting stores false for the banner flag; its default of true makes an unset flag
        // fail.
        assertFalse(prefs.getBoolean("SHOW_OT_BANNER_FOR_SYNORIO", true))

        answerPreferenceCenter(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(MobilePrivacyStatus.OPT_OUT, MobileCore.privacyStatus)
        assertFalse(Analytics.trackingEnabled)
        assertFalse(FirebaseCrashlytics.getInstance().collectionEnabled)
        // The default is true here, so only a stored false passes.
        assertFalse(prefs.getBoolean("USER_CONSENT", true))
    }
}
