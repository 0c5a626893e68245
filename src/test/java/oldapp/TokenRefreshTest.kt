/*
 * Logs a member in and expires every access token on the backend. It then starts the main screen,
 * which reloads the customer. The backend's request log must show a refresh call and at least two
 * more GETs for this customer than before. After that, the stored access token must differ, and
 * the login state and the e-mail must be unchanged.
 */
package oldapp

import androidx.test.core.app.ApplicationProvider
import at.billa.service.BillaApplication
import at.billa.service.activity.MainActivity
import at.billa.service.importer.login.LoginHelper
import at.billa.service.webservices.general.AccountManagerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A customer token that has run out is renewed by the refresh call and the request goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class TokenRefreshTest {

    @Test
    fun expiredTokenIsRefreshedWhenHomeReloadsTheCustomer() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val account = OldApp.loggedInMember()
        val before = AccountManagerWrapper(app).peekAuthToken().accessToken
        // Counts requests for this customer's own path, built from the id in the account the
        // backend created.
        val customerGets = { OldApp.backend.requests.count { it == "GET v1/api/customers/" + account.customer.get("customerId").asInt } }
        // Customer GETs already made during login are counted here, so the wait below looks only
        // at new ones.
        val gets = customerGets()

        OldApp.backend.expireAccessTokens()
        OldApp.start(MainActivity::class.java)
        OldApp.waitUntil { OldApp.backend.requests.contains("POST v1/api/auth/customertoken-refresh") && customerGets() >= gets + 2 }
        // The new token reaches the account store separately from the request log, so it has its
        // own wait.
        OldApp.waitUntil { AccountManagerWrapper(app).peekAuthToken()?.accessToken != before }

        assertNotEquals(before, AccountManagerWrapper(app).peekAuthToken().accessToken)
        assertTrue(LoginHelper.getInstance(app).isLogIn)
        assertEquals(account.customer.get("email").asString, LoginHelper.getInstance(app).user.email)
    }
}
