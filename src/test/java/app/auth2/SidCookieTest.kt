/*
 * Follows the sid through its life: login stores it, each customer call sends it as a cookie, and
 * once the server forgets the session the 401 answer wipes the stored sid, customer and logged-in
 * state. The server records each call with its cookies, so the last two calls show that the retry
 * after the challenge went out without a cookie and that nothing followed it.
 */
package app.auth2

import androidx.test.core.app.ApplicationProvider
import app.config.CustomerRepository
import app.di.TestNetwork
import app.di.settle
import app.flow.ThrowableErrorState
import app.usecase.SaveUserData
import backend.BackendServer
import errors.ApiErrorWithDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SidCookieTest {

    private val server = BackendServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun sidIsKeptAndSentAndAChallengeDeletesTheUserData() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        val scope = CoroutineScope(Dispatchers.IO)
        val repository = CustomerRepository(
            network.retrofit.create(CustomerService::class.java), scope, SaveUserData(network.accountManager)
        )

        network.login("eva@mail.example", "secret")
        val sid = runBlocking { network.accountManager.getSid() }
        // single() also fails unless the server holds exactly one session, the one this login
        // made.
        assertEquals(server.state.sessions.keys.single(), sid)
        repository.refreshCustomer(false)
        scope.settle()
        // The newest recorded call is the customer request, and its sid cookie matches the stored
        // value.
        assertEquals(sid, server.calls.last().cookies["sid"])
        assertTrue(network.accountManager.loggedIn.value)

        // The session ends on the server: the next call is challenged.
        server.state.sessions.clear()
        repository.refreshCustomer(false)
        scope.settle()

        // The casts are part of the check: a state other than ThrowableErrorState, or another
        // throwable type, fails the test with a ClassCastException.
        val error = (repository.readOnlyStateFlow.value as ThrowableErrorState).throwable as ApiErrorWithDto
        assertEquals(401, error.code)
        assertEquals("Not logged in", error.errorDto?.errorMessage)
        assertNull(runBlocking { network.accountManager.getSid() })
        assertNull(network.accountManager.customer())
        assertFalse(network.accountManager.loggedIn.value)
        // The retry went without the cookie, and its challenge ended the retries.
        assertEquals(listOf(sid, null), server.calls.takeLast(2).map { it.cookies["sid"] })
    }
}
