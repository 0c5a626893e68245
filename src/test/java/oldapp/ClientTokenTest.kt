package oldapp

import at.billa.service.BillaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A client token that the server refuses before its stored expiry is replaced by a new one. In a class of its own:
 * the old app's auth singletons keep the first test's application, which a login here would take from another test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class ClientTokenTest {
    @Test
    fun clientTokenRefusedBeforeItExpiresIsReplacedByANewOne() {
        val account = OldApp.loggedInMember("client@shop.test")
        val tokenFetches = { OldApp.backend.requests.count { it == "POST v1/api/auth/token" } }
        val fetched = tokenFetches()

        OldApp.backend.revokeClientTokens()
        val login = OldApp.login(account.customer.get("email").asString, "secret1")
        OldApp.waitUntil { login.isFinishing }
        assertEquals(fetched + 1, tokenFetches())
    }
}
