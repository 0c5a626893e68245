/*
 * Drives the digital wallet screen end to end under Robolectric against a local BackendServer. It
 * checks what the screen shows against the server's stored wallet, and the paths the server
 * records as called. Each test first logs an account in through TestNetwork with a chosen credit
 * balance and seeds gift cards, sold codes or routes on the server. It then launches
 * DigitalWalletActivity and waits on Compose test tags before asserting. Every launched scenario
 * goes into scenarios so stop can close it before the server shuts down. JUnit makes a new
 * instance per test, so each test gets its own started server with empty state.
 */
package app.wallet

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertAny
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import app.di.TestNetwork
import backend.BackendServer
import backend.putGiftCard
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class DigitalWalletTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * An empty Compose rule hosts no activity of its own; the tests launch activities through
     * ActivityScenario, and this rule finds the Compose nodes they show.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val server = BackendServer().start()
    /**
     * Set in network() before each test; logIn uses it to log in and load the customer, and the
     * first test clears its account to log out.
     */
    private lateinit var network: TestNetwork
    /**
     * Every scenario a test launches, so stop can close them all; the developer-settings tests
     * remove and close the settings scenario early.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @Before
    fun network() {
        network = TestNetwork(RuntimeEnvironment.getApplication(), server)
    }

    @After
    fun stop() {
        // Closing the scenarios and idling the main looper runs the work queued by closing them
        // while the server still answers, and only then is the server closed.
        scenarios.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }

    /**
     * Order matters: the account must exist on the server before its credits are set and before
     * the login, which must answer 200; the blocking customer refresh then loads the customer
     * before any test opens the wallet.
     */
    private fun logIn(credits: Double) {
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        server.state.wallet.wallet("eva@mail.example").credits = credits
        assertEquals(200, network.login("eva@mail.example", "secret"))
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
    }

    /**
     * Launches the wallet, records its scenario for stop and returns it so a test can read the
     * activity's snackbar.
     */
    private fun open() = ActivityScenario.launch(DigitalWalletActivity::class.java).also { scenarios += it }

    /**
     * Blocks until exactly count nodes carry the tag, so a count of 0 waits for the tag to
     * disappear, as the add-card test does with the hint text.
     */
    private fun waitForTag(tag: String, count: Int = 1) =
        rule.waitIdling { rule.onAllNodesWithTag(tag).fetchSemanticsNodes().size == count }

    @Test
    fun loggedInTheWalletShowsTheServersGiftCardsAndCreditsAndLoggedOutTheLoginPageOpensTheLogin() {
        logIn(22.6)
        server.putGiftCard("eva@mail.example", "ABCDE12345FGHIJ67890", 50.0)
        server.putGiftCard("eva@mail.example", "KLMNO12345PQRST11111", 10.0)
        open()
        // Waiting for both cards means the wallet has loaded; the total is credits plus cards,
        // 22.60 + 50.00 + 10.00 = 82.60 CZK, while the card sum shows 60.00 and the credits 22.60.
        waitForTag("DigitalWalletGiftCard", 2)

        rule.onNodeWithTag("DigitalWalletProgressBarValue").assertExists()
        rule.onNodeWithTag("DigitalWalletTotal").assertTextEquals("82.60 CZK")
        // Each card is labelled by the last five characters of its code, so ABCDE12345FGHIJ67890
        // appears as Gift card 67890.
        rule.onNodeWithText("Gift card 67890: 50.00 CZK").assertExists()
        rule.onNodeWithText("Gift card 11111: 10.00 CZK").assertExists()
        rule.onNodeWithTag("DigitalWalletGiftCardsTotal", useUnmergedTree = true).assertExists()
        rule.onNodeWithText("60.00 CZK").assertExists()
        rule.onNodeWithText("22.60 CZK").assertExists()

        // Clearing the account logs out while the wallet is still open, and the same screen
        // switches to its login page without being launched again.
        network.accountManager.clear()
        waitForTag("DigitalWalletLogin")
        rule.onNodeWithText("Your digital wallet").assertExists()
        rule.onNodeWithTag("DigitalWalletLogin").performClick()
        scenarios[0].onActivity {
            assertEquals(
                "digital.riag.appsolution.loginint.presentation.LoginIntActivity",
                shadowOf(it).nextStartedActivity.component!!.className,
            )
        }
    }

    @Test
    fun pullingDownReloadsTheWalletFromTheServer() {
        logIn(10.0)
        open()
        waitForTag("DigitalWalletContent")
        rule.onNodeWithTag("DigitalWalletTotal").assertTextEquals("10.00 CZK")

        server.putGiftCard("eva@mail.example", "ABCDE12345FGHIJ67890", 25.0)
        // The card is added only after the first load, so it can only show if the swipe fetches
        // again: 10.00 + 25.00 = 35.00, and the wallet path counts two calls, the first load and
        // the reload.
        rule.onNodeWithTag("DigitalWalletContent").performTouchInput { swipeDown() }
        waitForTag("DigitalWalletGiftCard", 1)
        rule.onNodeWithTag("DigitalWalletTotal").assertTextEquals("35.00 CZK")
        assertEquals(2, server.calls.count { it.path == "api/v1/digitalWallet" })
    }

    @Test
    fun removingAGiftCardAsksFirstThenTheListFollowsTheServer() {
        logIn(0.0)
        server.putGiftCard("eva@mail.example", "ABCDE12345FGHIJ67890", 50.0)
        server.putGiftCard("eva@mail.example", "KLMNO12345PQRST11111", 10.0)
        val scenario = open()
        waitForTag("DigitalWalletGiftCard", 2)

        // Tapping remove only opens a confirmation dialog; the server still holds both cards until
        // the positive button is clicked.
        rule.onAllNodesWithTag("RemoveGiftCardBtn")[0].performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The gift card and its balance leave your wallet.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(2, server.state.wallet.wallet("eva@mail.example").giftCards.size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitForTag("DigitalWalletGiftCard", 1)
        rule.onNodeWithText("Gift card 11111: 10.00 CZK").assertExists()
        // With no credits, the total after removal is the remaining card alone, 10.00 CZK, and the
        // server keeps only the second code.
        rule.onNodeWithTag("DigitalWalletTotal").assertTextEquals("10.00 CZK")
        assertEquals(listOf("KLMNO12345PQRST11111"), server.state.wallet.wallet("eva@mail.example").giftCards.map { it.code })
        scenario.onActivity {
            assertEquals("Gift card 67890 removed", it.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        }
    }

    @Test
    fun theDeveloperMockChoiceShowsItsWalletScenario() {
        logIn(1.0)
        scenarios += ActivityScenario.launch(DeveloperSettingsActivity::class.java)
        rule.onNodeWithText("digitalWalletApiMockHighAmount").performScrollTo().performClick()
        // The mock choice puts the wallet's link into the link field; Open starts it, and the manifest sends it to the wallet.
        rule.onNodeWithText("Open").performScrollTo().performClick()
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The settings scenario is taken out of the list as it is closed, so the list holds only
        // scenarios that are still open.
        scenarios.removeAt(0).close()
        // Resolving the link through the package manager checks that the manifest routes it to the
        // wallet; setClassName then makes the intent explicit for the launch below.
        val wallet = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(DigitalWalletActivity::class.java.name, wallet.name)
        scenarios += ActivityScenario.launch<DigitalWalletActivity>(link.setClassName(wallet.packageName, wallet.name))
        waitForTag("DigitalWalletGiftCard", 2)
        // The total comes from the mock scenario's own data; the server records a call to the mock
        // path and none to the plain wallet path.
        rule.onNodeWithTag("DigitalWalletTotal").assertTextEquals("158765.40 CZK")
        assertTrue(server.calls.any { it.path == "api/v1/digitalWallet/mock/high-amount" })
        assertTrue(server.calls.none { it.path == "api/v1/digitalWallet" })
    }

    @Test
    fun theProcessingPaymentScenarioShowsTheWalletsNoticeAndItsInfoSheet() {
        logIn(1.0)
        scenarios += ActivityScenario.launch(DeveloperSettingsActivity::class.java)
        // The choice is made in developer settings, and that screen is closed before the wallet
        // opens, so the wallet starts with the processing-payment scenario already chosen.
        rule.onNodeWithText("digitalWalletApiMockPaymentProcess").performScrollTo().performClick()
        scenarios.removeAt(0).close()
        open()
        waitForTag("DigitalWalletNotification")
        rule.onNodeWithTag("DigitalWalletNotification").assertTextEquals("Your wallet is not up to date: the last payment is still being processed.")

        val description = "Your wallet holds your credits and gift cards; they pay for your online orders."
        // The description belongs to the info sheet, which is not displayed until the info button
        // is tapped.
        rule.onNodeWithText(description).assertIsNotDisplayed()
        rule.onNodeWithContentDescription("About the digital wallet").performClick()
        // The display assertion is retried until it passes; runCatching swallows its failures
        // while the sheet is still opening.
        rule.waitIdling { runCatching { rule.onNodeWithText(description).assertIsDisplayed() }.isSuccess }
        rule.onNodeWithTag("DigitalWalletInfoSheet").onChildren().assertAny(hasText("Digital wallet"))
    }

    @Test
    fun addingAGiftCardFormatsTheCodeShowsTheServersRefusalAndAddsTheCardToTheWallet() {
        logIn(0.0)
        // Only codes in soldCards are accepted. This one is worth 50.0; the first code typed below
        // is not in the map and is refused.
        server.state.wallet.soldCards["KLMNO12345PQRST11111"] = 50.0
        val scenario = open()
        waitForTag("DigitalWalletAddGiftCard")
        rule.onNodeWithTag("DigitalWalletAddGiftCard").performScrollTo().performClick()
        waitForTag("addGiftCardInput")
        // Submit stays disabled while the field is empty.
        rule.onNodeWithTag("addGiftCardSubmit").assertIsNotEnabled()

        // The 19 lowercase characters are shown uppercased in groups of five joined by dashes,
        // ABCDE-12345-FGHIJ-6789; the refusal names the code without dashes.
        rule.onNodeWithTag("addGiftCardInput").performTextInput("abcde12345fghij6789")
        rule.onNodeWithTag("addGiftCardInput").assert(hasText("ABCDE-12345-FGHIJ-6789"))
        rule.onNodeWithTag("addGiftCardSubmit").assertIsEnabled().performClick()
        waitForTag("addGiftCardHintText")
        rule.onNodeWithTag("addGiftCardHintText").assertTextEquals("The code ABCDE12345FGHIJ6789 is not a valid gift card")

        // Clearing the field removes the refusal hint, waited for with a count of 0, and disables
        // submit again.
        rule.onNodeWithTag("clearInputFieldBtn").performClick()
        waitForTag("addGiftCardHintText", 0)
        rule.onNodeWithTag("addGiftCardSubmit").assertIsNotEnabled()
        rule.onNodeWithTag("addGiftCardInput").performTextInput("klmno12345pqrst11111")
        rule.onNodeWithTag("addGiftCardSubmit").performClick()

        // The sold card's 50.00 shows as a card ending 11111 and in the snackbar, and the server
        // now stores that code in the account's wallet.
        waitForTag("DigitalWalletGiftCard", 1)
        rule.onNodeWithText("Gift card 11111: 50.00 CZK").assertExists()
        assertEquals(listOf("KLMNO12345PQRST11111"), server.state.wallet.wallet("eva@mail.example").giftCards.map { it.code })
        scenario.onActivity {
            assertEquals("Gift card of 50.00 CZK added", it.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorPageAndRetryLoadsTheWallet() {
        logIn(5.0)
        // The wallet route's handler is saved so it can be put back after the 503 reply forces the
        // error page.
        val wallet = server.routes.getValue("GET api/v1/digitalWallet")
        server.routes["GET api/v1/digitalWallet"] = { BackendServer.Reply(503, mapOf("errorMessage" to "Maintenance")) }
        open()
        waitForTag("DigitalWalletRetry")
        rule.onNodeWithText("Something went wrong").assertExists()

        // Restoring the handler before Retry makes the second request succeed and show the 5.00
        // credits.
        server.routes["GET api/v1/digitalWallet"] = wallet
        rule.onNodeWithTag("DigitalWalletRetry").performClick()
        waitForTag("DigitalWalletContent")
        rule.onNodeWithTag("DigitalWalletTotal").assertTextEquals("5.00 CZK")
    }
}
