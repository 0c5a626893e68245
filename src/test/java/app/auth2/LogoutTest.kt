/*
 * Drives a full logout against an in-process backend. A user logs in, the customer is loaded and
 * stored, and a preference and a web view cookie are written. Then the logout call and the
 * user-data deletion run in that order. The assertions check every place a session leaves traces:
 * the server's session map, the cookie store, the stored sid, the stored customer, the preference
 * and the logged-in flag.
 */
package app.auth2

import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import app.config.CustomerRepository
import app.di.TestNetwork
import app.di.settle
import app.usecase.SaveUserData
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private val server = BackendServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun logoutEndsTheSessionThenTheUsersDataIsDeleted() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        network.login("eva@mail.example", "secret")
        val scope = CoroutineScope(Dispatchers.IO)
        CustomerRepository(network.retrofit.create(CustomerService::class.java), scope, SaveUserData(network.accountManager))
            .refreshCustomer(false)
        scope.settle()
        // commit() writes synchronously, so the entry exists before the deletion runs, and a null
        // afterwards means it was removed.
        network.accountManager.preferences.edit().putString("JOE_EMAIL", "eva@mail.example").commit()
        CookieManager.getInstance().setCookie("https://www.retailco-shop.example", "sid=old")

        // As the content page's logout does: the backend logout, then the user's data is deleted.
        runBlocking {
            val response = network.retrofit.create(LogoutService::class.java).logout()
            assertTrue(response.isSuccessful)
            network.deleteUserData()
        }

        assertTrue(server.state.sessions.isEmpty())
        // The expired sid cookie of the answer also cleared the web view's cookies.
        assertNull(CookieManager.getInstance().getCookie("https://www.retailco-shop.example"))
        assertNull(runBlocking { network.accountManager.getSid() })
        assertNull(network.accountManager.customer())
        assertNull(network.accountManager.preferences.getString("JOE_EMAIL", null))
        assertFalse(network.accountManager.loggedIn.value)
    }
}
