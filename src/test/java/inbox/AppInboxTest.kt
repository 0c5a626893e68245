/*
 * Opens MainActivity with the inbox deep link, builds the AppInboxActivity it starts and accepts
 * the consent popup. It then checks the stored consent, the push SDK's authorization and the inbox
 * list in the fragment container. The server and TestNetwork are set up at construction, before
 * any activity exists. main is only built there and is set up inside the test, and stop destroys
 * it, drains the looper and closes the server.
 */
package inbox

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import app.di.ApplicationGraphHolder
import app.contentpage.ComposeMainThread
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.view.AppInboxListView
import digital.riag.appsolution.MainActivity
import digital.riag.appsolution.dorsalin.AppInboxActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The inbox deep link asks for consent first; accepting keeps it, starts the push SDK and shows the inbox. */
@RunWith(RobolectricTestRunner::class)
class AppInboxTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only TestNetwork's construction is needed, to connect the app to this server; the instance
     * is not kept.
     */
    private val server = BackendServer().start().also { TestNetwork(app, it) }
    /**
     * Built here, but not created until the test calls setup.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://appinbox")))

    // Frames wait for the clock: the main screen's page spinner would keep idle() going.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        main.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        server.close()
    }

    @Test
    fun acceptingTheConsentPopupShowsTheInbox() {
        val activity = main.setup().get()
        // Scans started intents until the one for AppInboxActivity; first throws if none was
        // started.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == AppInboxActivity::class.java.name }
        val inbox = Robolectric.buildActivity(AppInboxActivity::class.java, opened).setup()

        // Once both activities are set up, the latest dialog is the consent popup.
        val popup = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work that follows the click run before the checks.
        ShadowLooper.idleMainLooper()

        val prefs = ApplicationGraphHolder.getInstance(app).appSolutionPush.prefs!!
        // The default is false, so a missing key fails the check.
        assertTrue(prefs.getBoolean("USER_CONSENT", false))
        assertFalse(popup.isShowing)
        // The push SDK must now be configured with the API token from resources.
        assertEquals("Token ${app.getString(R.string.synorio_api_token)}", Dorsalin.configuration!!.authorization)
        val container = inbox.get().findViewById<ViewGroup>(R.id.fragment_container)
        // The inbox list must be the container's first child.
        assertTrue(container.getChildAt(0) is AppInboxListView)
        // Torn down here because stop only handles main.
        inbox.pause().stop().destroy()
    }
}
