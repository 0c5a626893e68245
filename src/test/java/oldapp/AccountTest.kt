/*
 * Runs the account screen against the test backend that OldApp holds. A logged-in member is set
 * up, then the home screen is started and the test waits until the countries are stored. A splash
 * intent carrying a route then opens the account activity. The nested save helper fills the three
 * password fields, clicks save and returns the newest toast, so each save is judged first by its
 * message and then by the account object the test holds. The refused save runs before any field is
 * edited, so the later save's result shows only the accepted changes.
 */
package oldapp

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.AccountActivity
import at.billa.service.activity.MainActivity
import at.billa.service.activity.SplashActivity
import at.billa.service.database.OrmLiteDatabaseHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The account screen changes personal data, address, communication settings and password on the server; one the server refuses is told as refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class AccountTest {

    @Test
    fun changesAreHeldByTheServer() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val account = OldApp.loggedInMember()
        OldApp.start(MainActivity::class.java)
        val countries = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java).countryDAO
        // The wait on exactly three stored countries holds the test until that import has
        // finished, so the account screen opens with the countries in place.
        OldApp.waitUntil { countries.countOf() == 3L }

        // The route extra makes the splash forward to the account screen, and follow picks up the
        // activity the splash started.
        val splash = OldApp.start(SplashActivity::class.java, Intent().putExtra("route", "inapp/account")).get()
        val screen = OldApp.follow(splash, AccountActivity::class.java).get()
        val firstname = screen.findViewById<EditText>(R.id.account_edit_firstname)
        val consents = screen.findViewById<LinearLayout>(R.id.communication_settings_container)
        // Waits until the loaded first name and all three consent rows are shown, so the edits
        // below change loaded data instead of an empty form.
        OldApp.waitUntil { firstname.text.toString() == "Jana" && consents.childCount == 3 }

        fun save(oldPassword: String): String {
            // Clearing the toasts first means the wait below only ends on the toast this save
            // produces, not on one left by the previous save.
            ShadowToast.reset()
            screen.findViewById<EditText>(R.id.account_edit_pw_old).setText(oldPassword)
            screen.findViewById<EditText>(R.id.account_edit_pw_new).setText("secret2")
            screen.findViewById<EditText>(R.id.account_edit_pw_new_confirm).setText("secret2")
            screen.findViewById<android.view.View>(R.id.account_btn_save).performClick()
            OldApp.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
        // A wrong old password: the server refuses the change, which is told as refused, not as no connection.
        assertEquals("The server refused your changes", save("wrong"))
        // The refused save left the stored password as it was.
        assertEquals("secret1", account.password)

        firstname.setText("Janička")
        screen.findViewById<EditText>(R.id.account_edit_street).setText("Vodičkova 2")
        ((consents.getChildAt(0) as ConstraintLayout).getChildAt(1) as CheckBox).isChecked = true
        assertEquals("Your changes are saved", save("secret1"))
        // Each edited field is checked on the account's customer JSON, including the first billing
        // address, so the save is proven on the server side and not only in the form.
        assertEquals("Janička", account.customer.get("firstname").asString)
        assertEquals("Vodičkova 2", account.customer.getAsJsonArray("billingAddresses")[0].asJsonObject.get("street").asString)
        assertEquals("secret2", account.password)
        val settings = account.communicationSettings
        assertTrue(settings.get("personalEmailAllowed").asBoolean && settings.get("personalSmsAllowed").asBoolean)
        assertEquals(false, settings.get("profilingAllowed").asBoolean)
    }
}
