/*
 * Tests the login screen against a local backend. Each test launches the screen for a result,
 * fills its tagged Compose fields, and then checks the server's recorded calls, the account
 * manager's state and the result code. TestNetwork points the app's network layer at the
 * BackendServer this instance starts. The account added in init is the only one that can log in,
 * and the server is closed after each test.
 */
package digital.riag.appsolution.loginint.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.contentpage.ComposeMainThread
import app.customer.Customer
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginIntActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    /**
     * Declared after the server because TestNetwork needs the running server.
     */
    private val network = TestNetwork(app, server)

    init {
        server.state.addAccount("anna@example.com", "secret", "Anna", "Nováková")
    }

    @After
    fun stop() = server.close()

    /**
     * Launching for a result is what makes scenario.result readable once the screen finishes.
     */
    private fun launch() = ActivityScenario.launchActivityForResult<LoginIntActivity>(Intent(app, LoginIntActivity::class.java))

    /**
     * Text replacement overwrites whatever the fields held, so logIn can be called twice in one
     * test.
     */
    private fun logIn(email: String, password: String) {
        compose.onNodeWithTag("emailField").performTextReplacement(email)
        compose.onNodeWithTag("passwordField").performTextReplacement(password)
        compose.onNodeWithTag("loginButton").performScrollTo().performClick()
    }

    @Test
    fun loggingInLoadsTheCustomerAndReturnsOk() {
        val scenario = launch()
        assertFalse(network.accountManager.loggedIn.value)

        // The e-mail is typed with a leading space. The JSON of the first call shows it arrives
        // without that space.
        compose.onNodeWithTag("emailField").performTextInput(" anna@example.com")
        compose.onNodeWithTag("passwordField").performTextInput("secret")
        compose.onNodeWithTag("loginButton").performScrollTo().performClick()
        // Idling the main looper inside the wait runs work posted to it while the test waits for
        // loggedIn to turn true.
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            network.accountManager.loggedIn.value
        }

        assertEquals(mapOf("email" to "anna@example.com", "password" to "secret"), server.calls.first().json())
        // A successful login is followed by the customer fetch. That fetch is the last call, and
        // it fills the account manager's customer.
        assertEquals("api/v1/customer", server.calls.last().path)
        assertEquals(Customer("anna@example.com", "Anna", "Nováková"), network.accountManager.customer())
        compose.waitForIdle()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test
    fun aMalformedEmailShowsTheFieldErrorAndAWrongPasswordTheServersError() {
        launch()

        // A malformed address is rejected on the device. The field error shows and no request
        // reaches the server.
        logIn("anna@example", "secret")
        compose.onNodeWithTag("emailFieldError", useUnmergedTree = true).assertTextEquals(app.getString(R.string.login_error_invalidEmail))
        assertEquals(0, server.calls.size)

        // A wrong password reaches the server exactly once, its error text is shown, and the user
        // stays logged out.
        logIn("anna@example.com", "wrong")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Wrong e-mail or password").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("api/v1/login"), server.calls.map { it.path })
        assertFalse(network.accountManager.loggedIn.value)
    }

    @Test
    fun forgotPasswordAndRegisterOpenTheirPagesAndBackCancels() {
        val scenario = launch()
        // The shadow application records every activity the screen starts. Each
        // nextStartedActivity call takes the oldest recorded intent.
        val started = shadowOf(app)

        compose.onNodeWithTag("forgotPasswordButton").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(app.getString(R.string.login_forgotPasswordUrl), started.nextStartedActivity.dataString)
        compose.onNodeWithTag("registerButton").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(app.getString(R.string.login_registerUrl), started.nextStartedActivity.dataString)

        // Pressing back cancels the screen. Neither link button sent anything to the server.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        assertEquals(0, server.calls.size)
    }
}
