/*
 * Fetches the app config through the repository from the TestNetwork graph, once against the
 * running in-process backend and once after the server is closed. The first case checks parsed
 * storefinder and shopping-list values, plus the install id and Basic authorization headers on the
 * single request. The second expects the failure to be reported as a NetworkError.
 */
package app.config

import androidx.test.core.app.ApplicationProvider
import app.di.TestNetwork
import app.model.Config
import backend.BackendServer
import digital.riag.appsolution.models.response.NavigationType
import errors.NetworkError
import kotlinx.coroutines.runBlocking
import okhttp3.CacheControl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Failure
import result.Success

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {

    private val server = BackendServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun configLoadsFromTheBackendTheDeveloperSettingsPointAt() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        @Suppress("UNCHECKED_CAST")
        (server.state.config["shoppingList"] as MutableMap<String, Any?>)["enabled"] = false
        val repository = network.graph.configRepository

        val config = (runBlocking { repository.fetchConfig(null) } as Success<Config>).value

        assertEquals("CZ", config.storefinder.country.code)
        assertEquals(NavigationType.WALKING, config.storefinder.navigationType)
        assertEquals(2, config.storefinder.country.bounds.size)
        assertEquals(false, config.shoppingList.enabled)
        // single() also proves the fetch made exactly one request.
        val call = server.calls.single()
        val installId = network.graph.installationIdProvider.installIdStore.value
        assertEquals(installId, call.headers["x-app-install-id"])
        assertTrue(call.headers["authorization"]!!.startsWith("Basic "))
    }

    @Test
    fun anUnreachableBackendIsANetworkError() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        val repository = network.graph.configRepository
        server.close()

        // FORCE_NETWORK skips any cached answer, so the request must reach the closed server.
        val result = runBlocking { repository.fetchConfig(CacheControl.FORCE_NETWORK) }

        assertTrue((result as Failure).error is NetworkError)
    }
}
