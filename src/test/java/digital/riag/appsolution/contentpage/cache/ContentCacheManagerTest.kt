package digital.riag.appsolution.contentpage.cache

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.waitUntil
import app.customer.Customer
import app.di.ContentPageComponent
import app.di.TestNetwork
import app.di.startUpInitializers
import backend.BackendServer
import digital.riag.appsolution.models.response.AccountWidgetLoggedInDTO
import fetch.FetchPolicy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Success

@RunWith(RobolectricTestRunner::class)
class ContentCacheManagerTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()

    @After
    fun stop() = server.close()

    private fun pageCalls() = server.calls.filter { it.path == "api/v2/contentpage" }.map { it.query["codename"] }

    @Test
    fun pagesArePrecachedOnceADayAndAgainWithoutTheStaleOnesWhenTheLoginChanges() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val network = TestNetwork(app, server)
        server.state.config["precachedContentPages"] = mutableListOf("account", "home_offers")
        server.state.addAccount("anna@example.com", "secret", "Anna", "Novak")

        // At start, the startup initializer precaches the configured pages. Robolectric creates the manifest's
        // providers only when asked for them: here it starts androidx.startup's, as an app process does.
        startUpInitializers()
        waitUntil("the precache at start") { pageCalls() == listOf("account", "home_offers") }

        // Logging in drops the cached pages and precaches them again, now for the customer.
        assertEquals(200, network.login("anna@example.com", "secret"))
        network.accountManager.saveCustomer(Customer("anna@example.com", "Anna", "Novak"))
        waitUntil("the precache after login") { pageCalls().size == 4 }
        assertEquals(listOf("account", "home_offers", "account", "home_offers"), pageCalls())
        // The cache now holds the customer's page, not the one from before the login.
        val account = runBlocking {
            ContentPageComponent.getInstance(app).contentApi
                .pageContent("account", "ANDROID", null, null, null, null, null, null, null, null, null, null, null, false, FetchPolicy.CACHE_FIRST.toString())
        }
        assertTrue((account as Success).value.items!!.first() is AccountWidgetLoggedInDTO)
        assertEquals(4, pageCalls().size)

        // Started again within the day, it leaves them.
        val configCalls = server.calls.count { it.path == "api/v2/config" }
        ContentCacheManager().create(app)
        repeat(50) { waitUntil { true } }
        assertEquals(configCalls, server.calls.count { it.path == "api/v2/config" })
        assertEquals(4, pageCalls().size)
    }

    @Test
    fun aStartWithAStoredSessionPrecachesOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        server.state.config["precachedContentPages"] = mutableListOf("account")
        server.state.addAccount("anna@example.com", "secret", "Anna", "Novak")
        server.state.sessions["sid-1"] = "anna@example.com"
        // The session an earlier run of the app stored.
        app.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE).edit().putString("sid", "sid-1").commit()
        val network = TestNetwork(app, server)
        // The customer answers only once the precache at start has asked for its page, as a slower answer would.
        val customer = server.routes.getValue("GET api/v1/customer")
        server.routes["GET api/v1/customer"] = { call ->
            val end = System.currentTimeMillis() + 10_000
            while (pageCalls().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
            customer(call)
        }

        startUpInitializers()
        waitUntil("the precache at start") { pageCalls() == listOf("account") }
        // The start-up's customer sync finds the session's customer: no login, the cached pages stay.
        waitUntil("the customer sync") { server.calls.count { it.path == "api/v1/customer" } == 2 && network.accountManager.customer() != null }
        repeat(100) { waitUntil { true }; Thread.sleep(20) }
        assertEquals(listOf("account"), pageCalls())
    }
}
