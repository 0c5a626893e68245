/*
 * Loads the logged-in customer through CustomerRepository twice, the second time with forceRefresh
 * after the server's copy changed. Each refresh runs in the given IO scope and is followed by
 * settle on that scope before anything is read. The test reads the repository's state flow and the
 * customer stored in the account manager. The server's recorded calls show the forceRefresh query
 * sent each time.
 */
package app.config

import androidx.test.core.app.ApplicationProvider
import app.auth2.CustomerService
import app.customer.Customer
import app.di.TestNetwork
import app.di.settle
import app.flow.Success
import app.usecase.SaveUserData
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerRepositoryTest {

    private val server = BackendServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun customerLoadsAndForceRefreshAsksTheBackendAgain() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        assertEquals(200, network.login("eva@mail.example", "secret"))
        val scope = CoroutineScope(Dispatchers.IO)
        val repository = CustomerRepository(
            network.retrofit.create(CustomerService::class.java), scope, SaveUserData(network.accountManager)
        )

        repository.refreshCustomer(false)
        scope.settle()
        assertEquals("Eva", ((repository.readOnlyStateFlow.value as Success<*>).data as Customer).firstName)
        assertTrue(network.accountManager.loggedIn.value)

        // Changing the name on the server is what tells that the forced refresh went back to the
        // backend.
        server.state.accounts["eva@mail.example"]!!.customer["firstName"] = "Evita"
        repository.refreshCustomer(true)
        scope.settle()

        assertEquals("Evita", ((repository.readOnlyStateFlow.value as Success<*>).data as Customer).firstName)
        assertEquals("Evita", network.accountManager.customer()!!.firstName)
        // The flag goes out as the query strings "false" then "true", in call order.
        assertEquals(listOf("false", "true"), server.calls.filter { it.path == "api/v1/customer" }.map { it.query["forceRefresh"] })
    }
}
