/*
 * Logs in through OldApp against a backend customer. The first test tries a wrong password, then
 * the right one, and checks LoginHelper's state, the stored user, the account manager's auth token
 * and the OneSignal external id. The second test removes the customer's loyalty data and expects a
 * dialog while the app stays logged out.
 */
package oldapp

import android.app.Activity
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.importer.login.LoginHelper
import at.billa.service.webservices.general.AccountManagerWrapper
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Log in with e-mail and password; a wrong password shows the error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class LoginTest {

    @Test
    fun loginLoadsAndStoresTheCustomerAndAWrongPasswordShowsTheError() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val account = OldApp.backend.addCustomer("eva@shop.test", "secret1", "Eva", "Nováková", "CZ")

        val wrong = OldApp.login("eva@shop.test", "guess")
        // The e-mail field is enabled again once the failed attempt is over, which is the signal
        // to start checking.
        OldApp.waitUntil { wrong.findViewById<EditText>(R.id.activity_login_acet_email).isEnabled }
        assertEquals("E-mail or password is wrong", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginHelper.getInstance(app).isLogIn)
        // The login screen stays open so the member can try again.
        assertFalse(wrong.isFinishing)

        val right = OldApp.login("eva@shop.test", "secret1")
        OldApp.waitUntil { right.isFinishing }
        // The login screen finishes with RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(right).resultCode)
        assertTrue(LoginHelper.getInstance(app).isLogIn)
        val user = LoginHelper.getInstance(app).user
        assertEquals("Eva", user.firstName)
        // The stored user number is the loyalty member id from the backend's customer record.
        assertEquals(account.customer.getAsJsonObject("loyalityMemberInformation").get("loyalityMemberId").asString, user.userNumber)
        // The auth token kept by the account manager holds the customer id.
        assertEquals(account.customer.get("customerId").asInt, AccountManagerWrapper(app).peekAuthToken().customerId)
        // The push service's external user id is set to the member number.
        assertEquals(user.userNumber, OneSignal.getExternalUserId())
    }

    @Test
    fun aCustomerWhoIsNoClubMemberIsToldSo() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        // Removing the loyalty block turns this customer into one who is not a club member.
        OldApp.backend.addCustomer("karel@shop.test", "secret1", "Karel", "Dvořák", "CZ").customer.remove("loyalityMemberInformation")

        OldApp.login("karel@shop.test", "secret1")
        // Not told that the login failed, but that the account is no active club membership.
        OldApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No login is recorded.
        assertFalse(LoginHelper.getInstance(app).isLogIn)
    }
}
