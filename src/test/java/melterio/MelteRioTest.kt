/*
 * Drives MelteRioActivity against the backend's card state. Opening shows the card's state and
 * address, ordering needs street, zip, city and a picked country, a refused order shows an error
 * and keeps the form, and a guest sees a log-in status that follows the session. Before each test,
 * account builds a TestNetwork and adds an account. logIn signs in and loads the customer, open
 * builds the activity and waits until its loading view is gone, and text and shown read views by
 * id. Country codes in card addresses are shown as country names.
 */
package melterio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.waitUntil
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.CardState
import digital.riag.appsolution.melterio.presentation.MelteRioActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MelteRioTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()
    /**
     * Assigned in account before each test, from the application context.
     */
    private lateinit var network: TestNetwork

    @Before
    fun account() {
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
    }

    @After
    fun stop() = server.close()

    private fun logIn() {
        assertEquals(200, network.login("eva@mail.example", "secret"))
        // Loads the customer right away, so the screen opened next finds a logged-in customer.
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
    }

    private fun open(): MelteRioActivity {
        val activity = Robolectric.buildActivity(MelteRioActivity::class.java).setup().get()
        // The loading view goes away once the card info has arrived; until then the other views
        // have not settled.
        waitUntil("the card info") { activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        return activity
    }

    private fun MelteRioActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MelteRioActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun openingShowsTheCardsStateWithTheAddressAndItsCountry() {
        logIn()
        // The code SVK must appear as Slovakia in the country field.
        val address = mapOf("street" to "Na Poříčí 12", "zip" to "11000", "city" to "Praha", "country" to "SVK")
        server.state.card.cards["eva@mail.example"] = CardState.Card("CAN_NOT_BE_ORDERED", address)
        open().apply {
            assertTrue(shown(R.id.order_view))
            assertEquals(getString(R.string.PlasticCardOrder_CanNotBeOrdered_TopMessage), text(R.id.info_top))
            assertEquals(listOf("Na Poříčí 12", "11000", "Praha", "Slovakia"),
                listOf(R.id.streetEditText, R.id.zipCodeEditText, R.id.cityEditText, R.id.countryEditText).map { text(it) })
            // CAN_NOT_BE_ORDERED locks the form: the address cannot be edited and submit stays
            // off.
            assertFalse(findViewById<View>(R.id.streetTextInputLayout).isEnabled)
            assertFalse(findViewById<Button>(R.id.submitBtn).isEnabled)
        }

        // Same address, now IS_ORDERED; a fresh open must switch to the ordered view.
        server.state.card.cards["eva@mail.example"] = CardState.Card("IS_ORDERED", address)
        open().apply {
            assertTrue(shown(R.id.isOrderedView))
            assertFalse(shown(R.id.order_view))
            // The ordered view shows each address part in a labelled row with its own value field.
            assertEquals("Praha", findViewById<View>(R.id.cityView).findViewById<TextView>(R.id.value).text.toString())
        }
    }

    @Test
    fun orderingTakesACompleteAddressAndThePickedCountry() {
        logIn()
        val activity = open()
        assertTrue(activity.shown(R.id.order_view))
        // No address on the card: the default country is preselected.
        assertEquals("Czech Republic", activity.text(R.id.countryEditText))
        val submit = activity.findViewById<Button>(R.id.submitBtn)
        activity.findViewById<EditText>(R.id.streetEditText).setText("Masarykova 3")
        activity.findViewById<EditText>(R.id.zipCodeEditText).setText("60200")
        // The city is still empty, so submit must stay off; draining the looper lets the form's
        // check run first.
        ShadowLooper.idleMainLooper()
        assertFalse(submit.isEnabled)
        activity.findViewById<EditText>(R.id.cityEditText).setText("Brno")
        // Once all three fields are filled, submit turns on.
        waitUntil("submit enabled") { submit.isEnabled }

        activity.findViewById<View>(R.id.countryEditText).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Clicks position 2 of the country list, which the next wait expects to be Slovakia.
        list.performItemClick(list.adapter.getView(2, null, list), 2, 2)
        waitUntil("the picked country") { activity.text(R.id.countryEditText) == "Slovakia" }

        submit.performClick()
        waitUntil("the order") { activity.shown(R.id.isOrderedView) }
        val card = server.state.card.cards.getValue("eva@mail.example")
        assertEquals("IS_ORDERED", card.state)
        // The server receives the picked country as its code, SVK.
        assertEquals(mapOf("street" to "Masarykova 3", "zip" to "60200", "city" to "Brno", "country" to "SVK"), card.address)
        // The success message appears in a snackbar after the order.
        waitUntil("the snackbar") {
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() ==
                activity.getString(R.string.PlasticCardOrder_SuccessMessage)
        }
    }

    @Test
    fun aRefusedOrderShowsItsErrorAndStaysOpenToSendAgain() {
        logIn()
        // A complete address with CAN_BE_ORDERED lets submit turn on without any typing.
        val address = mapOf("street" to "Masarykova 3", "zip" to "60200", "city" to "Brno", "country" to "CZE")
        server.state.card.cards["eva@mail.example"] = CardState.Card("CAN_BE_ORDERED", address)
        val activity = open()
        val submit = activity.findViewById<Button>(R.id.submitBtn)
        waitUntil("submit enabled") { submit.isEnabled }
        // Meanwhile the card was ordered elsewhere: the server refuses this order.
        server.state.card.cards.getValue("eva@mail.example").state = "IS_ORDERED"

        submit.performClick()
        waitUntil("the error") { activity.shown(R.id.submitErrorTextView) }
        // The refusal is shown as the generic short unknown error.
        assertEquals(activity.getString(R.string.error_short_unknown), activity.text(R.id.submitErrorTextView))
        // The form stays visible and submit is enabled again, so the order can be sent again.
        assertTrue(activity.shown(R.id.order_view))
        assertTrue(submit.isEnabled)
    }

    @Test
    fun aGuestIsAskedToLogInAndLoggingInOrOutLoadsAgainAndSupportIsDialled() {
        val activity = open()
        // A guest sees the status view instead of the form.
        assertTrue(activity.shown(R.id.statusView))
        assertEquals("Log in to order your card", activity.text(R.id.statusTitle))

        logIn()
        // The open screen reloads by itself after the login.
        waitUntil("the card after the login") { activity.shown(R.id.order_view) }
        activity.findViewById<View>(R.id.callCustomerSupportLayout).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The support layout opens the dialer with a tel: URI for the number from resources.
        assertEquals("tel:" + activity.getString(R.string.PlasticCardOrder_CustomerSupportNumber), dial.data.toString())

        // Deleting the user data logs out, and the screen falls back to the guest status.
        runBlocking { network.deleteUserData() }
        waitUntil("the guest's state after the logout") { activity.shown(R.id.statusView) }
        // Opening, the login and the logout each load the card once, which makes three GET calls
        // in all.
        assertEquals(3, server.calls.count { it.path == "api/v1/plasticCard" && it.method == "GET" })
    }
}
