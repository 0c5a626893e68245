package app.config

import androidx.test.core.app.ApplicationProvider
import app.auth2.ConfigService
import app.di.TestNetwork
import app.mapper.ConfigMapper
import app.model.Config
import backend.BackendServer
import digital.riag.appsolution.models.response.NavigationType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val repository = ConfigRepository(network.retrofit.create(ConfigService::class.java), ConfigMapper())

        val config = (runBlocking { repository.fetchConfig(null) } as Success<Config>).value

        assertEquals("CZ", config.storefinder.country.code)
        assertEquals(NavigationType.WALKING, config.storefinder.navigationType)
        assertEquals(2, config.storefinder.country.bounds.size)
        assertEquals(false, config.shoppingList.enabled)
        val call = server.calls.single()
        assertEquals("install-1", call.headers["x-app-install-id"])
        assertTrue(call.headers["authorization"]!!.startsWith("Basic "))
    }
}
