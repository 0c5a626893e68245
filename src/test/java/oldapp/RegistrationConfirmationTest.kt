/*
 * Opens the main screen with a confirmation link as its view intent and reads the message of the
 * dialog it shows. The backend first learns the code and state the link carries. The splash is
 * then followed to the main screen once, so the app's start-up runs before the link arrives. The
 * OK button must lead to the login. A second opening of the same link must show an error, so the
 * order of the two openings matters.
 */
package oldapp

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.billa.service.BillaApplication
import at.billa.service.activity.LoginActivity
import at.billa.service.activity.MainActivity
import at.billa.service.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The link of the registration e-mail confirms the account, and its dialog leads to the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class RegistrationConfirmationTest {

    /**
     * The code and state in this link must match the pair registered with the backend at the start
     * of the test.
     */
    private fun link() = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.test/registration/confirm?code=c0de&state=st4te"))

    private fun shownMessage(): String {
        // The dialog appears only after the server answers, so wait for a showing dialog before
        // reading its message text.
        OldApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun theLinkShowsTheServersMessageAndOkOpensTheLogin() {
        OldApp.backend.addVerifyCode("c0de", "st4te")
        OldApp.follow(OldApp.start(SplashActivity::class.java).get(), MainActivity::class.java)

        val main = OldApp.start(MainActivity::class.java, link()).get()
        assertEquals("Your e-mail address is confirmed. You can log in now.", shownMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The login may be started after further looper work, so peek at the queue without taking
        // the intent, then follow it.
        OldApp.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        OldApp.follow(main, LoginActivity::class.java)

        // The link is used up: opened again, it shows the server's first error.
        ShadowDialog.reset()
        // The dialogs were reset just above, so the message read next belongs to this second
        // opening.
        OldApp.start(MainActivity::class.java, link())
        assertEquals("The confirmation link is not valid.", shownMessage())
    }
}
