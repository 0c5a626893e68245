/*
 * Logs in on the server, runs the startup initializers and checks that the customer endpoint is
 * called twice, first with forceRefresh false and then true. The account manager must end up
 * holding the logged-in customer.
 */
package inbox

import app.contentpage.waitUntil
import app.di.TestNetwork
import app.di.startUpInitializers
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** At the app's start androidx.startup runs UserDataUpdater, which loads the session's customer and then refreshes it. */
@RunWith(RobolectricTestRunner::class)
class UserDataUpdaterTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private val network = TestNetwork(app, server)

    @After
    fun stop() = server.close()

    /**
     * Returns the forceRefresh query value of each customer call, in call order.
     */
    private fun customerCalls() = server.calls.filter { it.path == "api/v1/customer" }.map { it.query["forceRefresh"] }

    @Test
    fun theStartLoadsTheCustomerOfTheSession() {
        server.state.addAccount("anna@example.com", "secret", "Anna", "Novak")
        assertEquals(200, network.login("anna@example.com", "secret"))

        startUpInitializers()
        // The calls happen asynchronously, so both are awaited before their order is compared.
        waitUntil("the customer calls") { customerCalls().size == 2 }
        assertEquals(listOf("false", "true"), customerCalls())
        // The customer is set asynchronously as well, so it is awaited before it is read.
        waitUntil("the customer") { network.accountManager.customer() != null }
        assertEquals("anna@example.com", network.accountManager.customer()!!.email)
        assertTrue(network.accountManager.loggedIn.value)
    }
}
